/*
 * Connects DeckBuilderActivity's annotated fields and its clear-button handler to the inflated
 * layout and resources. The constructor looks up each required view by id, assigns it to the
 * activity's field and reads the boolean and dimension values. unbind reverses the view part.
 * Calling it twice is rejected.
 */
package branobex.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import branobex.view.CardFilter;
import branobex.view.DeckOverview;

public class DeckBuilderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private DeckBuilderActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View searchClearView;

  public DeckBuilderActivity_ViewBinding(DeckBuilderActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeckBuilderActivity_ViewBinding(final DeckBuilderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.deck_builder_toolbar, "field 'toolbar'", Toolbar.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.deck_builder_search_layout, "field 'searchLayout'", TextInputLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.deck_builder_search, "field 'search'", EditText.class);
    // The clear button is looked up once and serves both as the searchClear field and as the
    // onSearchClearClick target.
    view = Utils.findRequiredView(source, R.id.deck_builder_search_clear, "field 'searchClear' and method 'onSearchClearClick'");
    target.searchClear = Utils.castView(view, R.id.deck_builder_search_clear, "field 'searchClear'", ImageButton.class);
    searchClearView = view;
    // The debouncing listener filters out rapid repeat clicks before calling the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchClearClick(clickedView);
      }
    });
    target.cardFilter = Utils.findRequiredViewAsType(source, R.id.deck_builder_filter, "field 'cardFilter'", CardFilter.class);
    target.cardList = Utils.findRequiredViewAsType(source, R.id.deck_builder_cards, "field 'cardList'", RecyclerView.class);
    target.deckList = Utils.findRequiredViewAsType(source, R.id.deck_builder_deck, "field 'deckList'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredView(source, R.id.deck_builder_bottom_sheet, "field 'bottomSheet'");
    target.overview = Utils.findRequiredViewAsType(source, R.id.deck_builder_overview, "field 'overview'", DeckOverview.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Values come from the source view's context resources; getDimensionPixelSize rounds the
    // height to whole pixels.
    target.hasCardFilter = res.getBoolean(R.bool.builder_has_card_filter);
    target.hasSearch = res.getBoolean(R.bool.builder_has_search);
    target.peekHeight = res.getDimensionPixelSize(R.dimen.builder_peek_height);
  }

  @Override
  public void unbind() {
    DeckBuilderActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the resource-derived primitives stay on the activity.
    target.toolbar = null;
    target.searchLayout = null;
    target.search = null;
    target.searchClear = null;
    target.cardFilter = null;
    target.cardList = null;
    target.deckList = null;
    target.bottomSheet = null;
    target.overview = null;

    searchClearView.setOnClickListener(null);
    searchClearView = null;
  }
}
