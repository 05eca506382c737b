/*
 * Loads every arena run from the database, ordered by time descending, into one ArenaData that
 * both the adapter and the bottom-sheet overview read. After each change to the list,
 * overview.update() is called to redraw the summary. A new run arrives as an EventBus event and is
 * inserted at the top, while a finished import rereads everything. A swipe deletes the row from
 * the database right away. The Snackbar shown on deletion offers an undo that inserts the run
 * again at its old position.
 */
package branobex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Preconditions;

import branobex.BranoBexApplication;
import branobex.activity.AddArenaActivity;
import branobex.adapter.ArenaAdapter;
import branobex.dao.ArenaRun;
import branobex.dao.ArenaRunDao;
import branobex.utils.ArenaData;
import branobex.utils.Event;
import branobex.view.ArenaOverview;
import branobex.view.EmptyRecyclerView;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the arena runs, newest first, over a bottom sheet with their overview. Runs are added in
 * AddArenaActivity; a swiped run is deleted and can be put back with undo. The list and the
 * overview share one ArenaData.
 */
public class ArenaFragment extends EventBusFragment implements ArenaAdapter.ArenaRunListener, ArenaOverview.OnHeaderClickListener {

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.arena_toolbar)
    Toolbar toolbar;
    @BindView(R.id.arena_list)
    EmptyRecyclerView list;
    @BindView(R.id.arena_list_empty)
    TextView emptyView;
    @BindView(R.id.arena_bottom_sheet)
    View bottomSheet;
    @BindView(R.id.arena_overview)
    ArenaOverview overview;

    private Unbinder unbinder;

    /**
     * Taken from the application's DaoSession in onCreate, before the view exists.
     */
    private ArenaRunDao arenaRunDao;

    /**
     * One instance for the fragment's whole life. The adapter and overview are pointed at it again
     * each time the view is created.
     */
    private final ArenaData arenaData = new ArenaData();

    private ArenaAdapter adapter;

    private BottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * The list position the run had and the run itself, read by the Snackbar's undo action.
     */
    private Pair<Integer, ArenaRun> deletedRun;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The cast requires the manifest's application class to be BranoBexApplication.
        arenaRunDao = ((BranoBexApplication) getContext().getApplicationContext()).getDaoSession().getArenaRunDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_arena, container, false);
        // The views bound here are released again by unbinder.unbind() in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Fails at once if setting the toolbar left the activity without a support action bar.
        ActionBar bar = Preconditions.checkNotNull(((AppCompatActivity) getActivity()).getSupportActionBar());
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeAsUpIndicator(R.drawable.ic_menu);
        bar.setTitle(R.string.arena_label);

        adapter = new ArenaAdapter(getContext());
        adapter.setArenaData(arenaData);
        adapter.setArenaRunListener(this);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setItemAnimator(new FadeInAnimator());
        list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        list.setAdapter(adapter);
        list.setEmptyView(emptyView);
        adapter.attachRecyclerViewToItemTouchHelper(list);

        overview.setArenaData(arenaData);
        overview.setOnHeaderClickListener(this);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        populateList();
    }

    private void populateList() {
        // Replaces the whole list with a fresh query, newest first, so the adapter gets a full
        // notifyDataSetChanged instead of per-item notifications.
        arenaData.setArenaRuns(arenaRunDao.queryBuilder().orderDesc(ArenaRunDao.Properties.Time).list());
        adapter.notifyDataSetChanged();
        overview.update();
    }

    @Subscribe
    public void onEvent(Event.AddArenaRun event) {
        // Puts the run at the top, where a newest-first list places a run just added, without
        // querying again.
        adapter.addArenaRun(0, event.getArenaRun());
        list.scrollToPosition(0);
        overview.update();
    }

    @Subscribe
    public void onEvent(Event.ImportFinished event) {
        // An import can change any number of rows, so the list is reread from the database.
        populateList();
    }

    @OnClick(R.id.arena_add_fab)
    void onAddArenaRunClick() {
        startActivity(AddArenaActivity.createIntent(getContext()));
    }

    /**
     * Only the latest swipe is kept for undo.
     */
    @Override
    public void onArenaRunSwipe(int position, ArenaRun arenaRun) {
        // The row is deleted from the database before the list changes. deletedRun keeps the
        // object so undo can insert it again.
        arenaRunDao.delete(arenaRun);
        deletedRun = Pair.create(position, arenaRun);
        adapter.removeArenaRun(arenaRun);
    }

    @Override
    public void onArenaRunDeleted(ArenaRun arenaRun) {
        overview.update();
        Snackbar.make(coordinator, R.string.arena_list_deleted, Snackbar.LENGTH_LONG)
                .setAction(R.string.arena_list_undo, view -> {
                    // deletedRun is read when undo is tapped, not when the Snackbar was made. The
                    // run goes back into the database and into the list at its former position,
                    // and then the overview is redrawn.
                    arenaRunDao.insert(deletedRun.second);
                    adapter.addArenaRun(deletedRun.first, deletedRun.second);
                    overview.update();
                })
                .show();
    }

    @Override
    public void onHeaderClick() {
        // Only the two settled states toggle. A tap while the sheet is being dragged or is
        // settling does nothing.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
