/*
 * Shows card collection statistics in three paged views, one each for general, expansion and
 * adventure figures, each driven by its own adapter. The statistics are built from the card
 * manager's cards on a background AsyncTask and handed to all three adapters on the main thread.
 * The first computation goes through setStats. It is started when the view is created with cards
 * already loaded, or by the cards-initialized event. Import-finished and region-changed events
 * recompute the statistics and push them through updateStats instead.
 */
package branobex.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Preconditions;

import branobex.adapter.AdventureStatsAdapter;
import branobex.adapter.ExpansionStatsAdapter;
import branobex.adapter.GeneralStatsAdapter;
import branobex.utils.CardManager;
import branobex.utils.Event;
import branobex.utils.Statistics;

import org.greenrobot.eventbus.Subscribe;

public class StatsFragment extends EventBusFragment {

    public static StatsFragment newInstance() {
        return new StatsFragment();
    }

    private Unbinder unbinder;

    @BindView(R.id.stats_toolbar)
    Toolbar toolbar;

    @BindView(R.id.stats_general_pager)
    ViewPager generalPager;

    @BindView(R.id.stats_expansions_pager)
    ViewPager expansionsPager;

    @BindView(R.id.stats_adventures_pager)
    ViewPager adventuresPager;

    private GeneralStatsAdapter generalAdapter;
    private ExpansionStatsAdapter expansionsAdapter;
    private AdventureStatsAdapter adventuresAdapter;

    private CardManager cardManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        cardManager = CardManager.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stats, container, false);
        // Binding comes first so that the three pager fields are non-null when their adapters are
        // attached.
        unbinder = ButterKnife.bind(this, view);

        Context context = getContext();
        // New adapters are made on every view creation, before onViewCreated can start a
        // computation, so onPostExecute finds them set.
        generalAdapter = new GeneralStatsAdapter(context);
        generalPager.setAdapter(generalAdapter);

        expansionsAdapter = new ExpansionStatsAdapter(context);
        expansionsPager.setAdapter(expansionsAdapter);

        adventuresAdapter = new AdventureStatsAdapter(context);
        adventuresPager.setAdapter(adventuresAdapter);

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
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Throws NullPointerException before any setter call if the activity has no support action
        // bar.
        Preconditions.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setTitle(R.string.menu_stats);

        // If cards are not loaded yet, the pagers stay without statistics until the
        // CardsInitialized event calls populate.
        if (cardManager.isInitialized()) {
            populate();
        }
    }

    @Subscribe
    public void onEvent(Event.CardsInitialized e) {
        populate();
    }

    /**
     * Import and region changes go through update rather than populate, so the adapters receive
     * updateStats instead of setStats.
     */
    @Subscribe
    public void onEvent(Event.ImportFinished e) {
        update();
    }

    @Subscribe
    public void onEvent(Event.RegionChanged e) {
        update();
    }

    private void populate() {
        // doInBackground builds the statistics on a worker thread, while onPostExecute runs on the
        // main thread, so the adapters are only touched from the main thread.
        new AsyncTask<Void, Void, Statistics>() {

            @Override
            protected Statistics doInBackground(Void... params) {
                return new Statistics(cardManager.getCards());
            }

            @Override
            protected void onPostExecute(Statistics stats) {
                generalAdapter.setStats(stats);
                expansionsAdapter.setStats(stats);
                adventuresAdapter.setStats(stats);
            }
        }.execute();
    }

    /**
     * Same computation as populate, differing only in calling updateStats on the adapters. Each
     * event starts its own task, so two quick events compute the statistics twice.
     */
    private void update() {
        new AsyncTask<Void, Void, Statistics>() {

            @Override
            protected Statistics doInBackground(Void... params) {
                return new Statistics(cardManager.getCards());
            }

            @Override
            protected void onPostExecute(Statistics stats) {
                generalAdapter.updateStats(stats);
                expansionsAdapter.updateStats(stats);
                adventuresAdapter.updateStats(stats);
            }
        }.execute();
    }
}
