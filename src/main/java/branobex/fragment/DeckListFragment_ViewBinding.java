/*
 * Binds the deck-list screen's views into a DeckListFragment and wires its two floating action
 * buttons to the fragment's click handlers. The constructor fills the fragment's view fields and
 * keeps the two button views. unbind() later reverses this, clearing those fields and the click
 * listeners so the fragment no longer holds the view tree. It may run only once per binding.
 */
package branobex.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import branobex.view.EmptyRecyclerView;

public class DeckListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). unbind() uses it as its guard against clearing
     * twice.
     */
    private DeckListFragment target;
    /**
     * Kept apart from the fragment's field because unbind() clears target.addDeckFab first and
     * still needs the view to remove its listener.
     */
    private View addDeckFabView;
    private View importDeckFabView;

    public DeckListFragment_ViewBinding(final DeckListFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing or the view has another type. The quoted
        // text names the field in that error.
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.decks_toolbar, "field 'toolbar'", Toolbar.class);
        target.deckList = Utils.findRequiredViewAsType(source, R.id.decks_list, "field 'deckList'", EmptyRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.decks_list_empty, "field 'emptyView'", TextView.class);
        // A plain lookup followed by castView, because the same view both fills a field and gets a
        // click listener.
        view = Utils.findRequiredView(source, R.id.decks_add_deck_fab, "field 'addDeckFab' and method 'onAddDeckClick'");
        target.addDeckFab = Utils.castView(view, R.id.decks_add_deck_fab, "field 'addDeckFab'", FloatingActionButton.class);
        addDeckFabView = view;
        // Debouncing drops clicks that arrive in quick succession, so one tap starts
        // onAddDeckClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddDeckClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.decks_import_deck_fab, "field 'importDeckFab' and method 'onImportDeckClick'");
        target.importDeckFab = Utils.castView(view, R.id.decks_import_deck_fab, "field 'importDeckFab'", FloatingActionButton.class);
        importDeckFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onImportDeckClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Read before the check so the local copy can still be cleared after this.target is
        // nulled.
        DeckListFragment target = this.target;
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinator = null;
        target.toolbar = null;
        target.deckList = null;
        target.emptyView = null;
        target.addDeckFab = null;
        target.importDeckFab = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // view.
        addDeckFabView.setOnClickListener(null);
        addDeckFabView = null;
        importDeckFabView.setOnClickListener(null);
        importDeckFabView = null;
    }
}
