/*
 * Drives the arena screen against its database: runs are inserted through the arena run DAO, the
 * fragment is shown, and the tests read the run list's adapter and the overview panel's figures.
 * Recording a run goes through the add activity started by the floating button, and swiping a run
 * deletes it with a snackbar undo; both paths are checked by re-reading the DAO and the overview,
 * which must stay in step with the list.
 */
package branobex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import at.renrovia.branobex.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import branobex.AppTestCase;
import branobex.activity.AddArenaActivity;
import branobex.adapter.ArenaAdapter;
import branobex.dao.ArenaRun;
import branobex.dao.ArenaRunDao;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ArenaFragmentTest extends AppTestCase {
    private ArenaRunDao arenaRunDao;

    @Before
    public void load() throws Exception {
        loadCards();
        arenaRunDao = app.getDaoSession().getArenaRunDao();
    }

    /**
     * Each stored run gets 100 gold, so total gold is 100 times the run count, and a later time
     * argument makes a newer run, which the list shows first.
     */
    private ArenaRun storeRun(String hero, int wins, int losses, long time) {
        ArenaRun run = new ArenaRun(null, 0, new Date(time), hero, false, wins, losses, 100, 20, "OG", "Regular Rare");
        arenaRunDao.insert(run);
        return run;
    }

    /**
     * Overview entries either wrap a detail_stat text view or are text views themselves, so the
     * nested view is read when present.
     */
    private static String text(View parent, int id) {
        View view = parent.findViewById(id);
        TextView stat = view.findViewById(R.id.detail_stat);
        return (stat != null ? stat : (TextView) view).getText().toString();
    }

    @Test
    public void theOverviewSumsTheStoredRunsNewestFirst() {
        storeRun("Mage", 7, 3, 1000);
        storeRun("Mage", 5, 3, 2000);
        storeRun("Rogue", 1, 3, 3000);
        storeRun("Warrior", 12, 0, 4000);
        ArenaFragment screen = show(R.id.arena);

        assertEquals("Warrior", ((ArenaAdapter) screen.list.getAdapter()).getItem(0).getHeroClass());
        View overview = screen.overview;
        assertEquals("4", text(overview, R.id.overview_runs));
        // Games played is wins plus losses over all runs, 10 + 8 + 4 + 12 = 34, and the win rate
        // is 25 wins of 34, 73.53%, shown to one decimal.
        assertEquals("34", text(overview, R.id.overview_games_played));
        assertEquals("73.5%", text(overview, R.id.overview_win_rate));
        assertEquals("400", text(overview, R.id.overview_total_gold));
        assertEquals("Warrior", text(overview, R.id.overview_best_hero_name));
        assertEquals("Rogue", text(overview, R.id.overview_worst_hero_name));
        // Mage is picked in 2 of 4 runs, 50.0%; some other class was never picked, hence a
        // least-picks count of 0.
        assertEquals("Mage", text(overview, R.id.overview_most_picks_name));
        assertEquals("50.0%", text(overview, R.id.overview_most_picks_relative));
        assertEquals("0", text(overview, R.id.overview_least_picks_absolute));

        overview.findViewById(R.id.overview_header).performClick();
        // The sheet animates to its expanded state, so the main looper is advanced a second before
        // the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(screen.bottomSheet).getState());
    }

    @Test
    public void aRecordedRunIsStoredAndShownOnTop() {
        storeRun("Rogue", 1, 3, 1000);
        ArenaFragment screen = show(R.id.arena);
        screen.getView().findViewById(R.id.arena_add_fab).performClick();
        Intent intent = shadowOf(screen.getActivity()).getNextStartedActivity();

        // Robolectric only records the started intent, so the captured intent is used to build the
        // add screen.
        AddArenaActivity add = Robolectric.buildActivity(AddArenaActivity.class, intent).setup().get();
        ((Spinner) add.findViewById(R.id.arena_run_hero_spinner)).setSelection(3);
        ((Spinner) add.findViewById(R.id.arena_run_wins_spinner)).setSelection(7);
        ((Spinner) add.findViewById(R.id.arena_run_losses_spinner)).setSelection(3);
        ((EditText) add.findViewById(R.id.arena_run_gold_1)).setText("25");
        ((EditText) add.findViewById(R.id.arena_run_gold_3)).setText("40");
        ((Spinner) add.findViewById(R.id.arena_run_pack_3_spinner)).setSelection(19);
        ((Spinner) add.findViewById(R.id.arena_run_card_1_spinner)).setSelection(3);
        ((SwitchCompat) add.findViewById(R.id.arena_run_golden_1_switch)).setChecked(true);
        // The selections above are checked against the stored run below: hero index 3 is expected
        // to be Mage, the two gold fields add up to 25 + 40 = 65, and the golden switch makes the
        // first reward card golden.
        shadowOf(add).clickMenuItem(R.id.menu_done);
        assertTrue(add.isFinishing());

        // Mage is unique because the only run stored beforehand is a Rogue.
        ArenaRun stored = arenaRunDao.queryBuilder().where(ArenaRunDao.Properties.HeroClass.eq("Mage")).unique();
        assertEquals(Integer.valueOf(65), stored.getRewardGold());
        assertEquals(Integer.valueOf(0), stored.getRewardDust());
        assertEquals("REVENDRETH;OG", stored.getRewardPacks());
        assertEquals("Golden Epic", stored.getRewardCards());
        assertEquals(Integer.valueOf(7), stored.getWins());
        assertEquals(stored, ((ArenaAdapter) screen.list.getAdapter()).getItem(0));
        assertEquals("2", text(screen.overview, R.id.overview_runs));
    }

    @Test
    public void aSwipedRunIsDeletedUntilUndoneAndTheTotalsFollow() {
        storeRun("Rogue", 1, 3, 1000);
        ArenaRun newer = storeRun("Mage", 7, 3, 2000);
        ArenaFragment screen = show(R.id.arena);
        ArenaAdapter adapter = (ArenaAdapter) screen.list.getAdapter();

        // The swipe callback is invoked directly instead of simulating a drag gesture.
        adapter.new ItemTouchHelperCallback().onSwiped(screen.list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        assertEquals(1, arenaRunDao.count());
        assertEquals("1", text(screen.overview, R.id.overview_runs));
        // With the Mage run gone, Rogue is the only hero left, so it is also the best.
        assertEquals("Rogue", text(screen.overview, R.id.overview_best_hero_name));

        // Idling lets the undo snackbar appear before its action is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(screen.coordinator.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(2, arenaRunDao.count());
        assertEquals(newer, adapter.getItem(0));
        assertEquals("2", text(screen.overview, R.id.overview_runs));
    }
}
