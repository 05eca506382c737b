/*
 * Connects a CollectionFragment to its inflated layout. The constructor fills the fragment's view
 * fields, attaches the FAB and search-clear click handlers and reads one dimension, and unbind
 * undoes all of it. It is meant for the UI thread, and each instance can be unbound once.
 */
package branobex.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import branobex.view.CardFilter;

public class CollectionFragment_ViewBinding implements Unbinder {
  private CollectionFragment target;

  private View gameModeFabView;

  private View searchClearView;

  @UiThread
  public CollectionFragment_ViewBinding(final CollectionFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once, naming the field in the message, if the id is absent or the view
    // has the wrong type, so a layout mismatch shows up at bind time.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.collection_toolbar, "field 'toolbar'", Toolbar.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.collection_filter, "field 'filter'", CardFilter.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.collection_search, "field 'search'", EditText.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.collection_list, "field 'list'", RecyclerView.class);
    // The FAB view serves both the field and the click handler; its reference is kept so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.collection_game_mode_fab, "field 'gameModeFab' and method 'onFloatingActionButtonClick'");
    target.gameModeFab = Utils.castView(view, R.id.collection_game_mode_fab, "field 'gameModeFab'", FloatingActionButton.class);
    gameModeFabView = view;
    // The debouncing listener ignores further clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFloatingActionButtonClick(clickedView);
      }
    });
    // The clear button has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.collection_search_clear, "method 'onSearchClearClick'");
    searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchClearClick(clickedView);
      }
    });
    target.leftGuidePercentage = Utils.getFloat(source.getContext(), R.dimen.left_guide_dimen);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinator = null;
    target.toolbar = null;
    target.filter = null;
    target.search = null;
    target.list = null;
    target.gameModeFab = null;

    // The listeners are removed so these views no longer reach the fragment through their click
    // handlers.
    gameModeFabView.setOnClickListener(null);
    gameModeFabView = null;
    searchClearView.setOnClickListener(null);
    searchClearView = null;
  }
}
