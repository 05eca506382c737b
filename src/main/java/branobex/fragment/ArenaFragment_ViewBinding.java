/*
 * Looks up each bound view in the inflated arena layout by id and stores it in the fragment's
 * package-visible fields, failing if one is missing or has the wrong type. The add button gets a
 * debouncing click listener that calls onAddArenaRunClick. unbind() clears all of this and may run
 * only once.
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

import branobex.view.ArenaOverview;
import branobex.view.EmptyRecyclerView;

/**
 * Binds the arena layout's views to ArenaFragment and wires the add button to its click handler.
 */
public class ArenaFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ArenaFragment target;

    /**
     * Kept so that unbind can remove the click listener set here.
     */
    private View addView;

    public ArenaFragment_ViewBinding(final ArenaFragment target, View source) {
        this.target = target;

        View view;
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.arena_toolbar, "field 'toolbar'", Toolbar.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.arena_list, "field 'list'", EmptyRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.arena_list_empty, "field 'emptyView'", TextView.class);
        // No type check here, because the field is a plain View.
        target.bottomSheet = Utils.findRequiredView(source, R.id.arena_bottom_sheet, "field 'bottomSheet'");
        target.overview = Utils.findRequiredViewAsType(source, R.id.arena_overview, "field 'overview'", ArenaOverview.class);
        view = Utils.findRequiredView(source, R.id.arena_add_fab, "method 'onAddArenaRunClick'");
        addView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that follows another before the
        // main thread has run its queue, so a quick double tap starts the add screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddArenaRunClick();
            }
        });
    }

    @Override
    public void unbind() {
        ArenaFragment target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinator = null;
        target.toolbar = null;
        target.list = null;
        target.emptyView = null;
        target.bottomSheet = null;
        target.overview = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
