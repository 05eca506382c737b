/*
 * Checks that the stats screen's general, expansion and adventure pagers show figures computed
 * from the card list, and that a later card change reaches pages already open. The test sets one
 * owned copy before opening the screen, reads the figures through a helper that selects a page and
 * reads one text field from it, then clears the copy and posts an import event.
 */
package branobex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import at.renrovia.branobex.R;

import branobex.AppTestCase;
import branobex.utils.CardManager;
import branobex.utils.Event;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class StatsFragmentTest extends AppTestCase {

    /**
     * ViewPager also keeps neighbouring pages as children, so the wanted page is found by its
     * label, which starts with position + 1 followed by " / ". For example, position 18 matches a
     * label that begins with "19 / ".
     */
    private static String pageText(ViewPager pager, int position, int id) {
        pager.setCurrentItem(position, false);
        // The page switch is applied only after the main looper runs, so the children are read
        // after this call.
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView pageNumber = page.findViewById(R.id.stats_general_page);
            // Each kind of page has its own label id, so the three ids are tried in turn.
            if (pageNumber == null) pageNumber = page.findViewById(R.id.stats_expansion_page);
            if (pageNumber == null) pageNumber = page.findViewById(R.id.stats_adventure_page);
            if (pageNumber.getText().toString().startsWith((position + 1) + " / ")) {
                return ((TextView) page.findViewById(id)).getText().toString();
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void everyPageShowsFiguresOfTheCardList() throws Exception {
        // The copy is set before the screen opens, so the first render already counts it.
        loadCards().getCard("BBX_OG_01").setRegularCount(1);
        StatsFragment screen = show(R.id.stats);
        // The test waits until the adventures pager has pages before it reads any count.
        idleUntil(() -> screen.adventuresPager.getAdapter().getCount() > 0);

        assertEquals(2, screen.generalPager.getAdapter().getCount());
        assertEquals(22, screen.expansionsPager.getAdapter().getCount());
        assertEquals(4, screen.adventuresPager.getAdapter().getCount());

        // Standard: two commons, a rare and two epics to craft twice each; CORE is left out
        assertEquals("Completion cost: 1960 dust", pageText(screen.generalPager, 0, R.id.stats_general_completion));
        assertEquals("0%", pageText(screen.generalPager, 0, R.id.stats_general_piegraph_label));
        // Wild: 1 of 49 copies
        assertEquals("2%", pageText(screen.generalPager, 1, R.id.stats_general_piegraph_label));
        // every set but OG still has cards to craft
        for (int position = 0; position < 22; position++) {
            String completion = pageText(screen.expansionsPager, position, R.id.stats_expansion_completion);
            // Position 18 is the OG page, which is checked on its own below.
            assertTrue(completion, position == 18 || completion.matches("Completion cost: [1-9][0-9]* dust"));
        }
        assertEquals("OG", pageText(screen.expansionsPager, 18, R.id.stats_expansion_title));
        // This 400 dust comes from the single regular copy set at the start.
        assertEquals("Set value: 400 dust", pageText(screen.expansionsPager, 18, R.id.stats_expansion_value));
        assertEquals("Completion cost: 0 dust", pageText(screen.expansionsPager, 18, R.id.stats_expansion_completion));
        assertEquals("Naxx", pageText(screen.adventuresPager, 3, R.id.stats_adventure_title));

        // a change elsewhere reaches the open pages
        CardManager.getInstance(app).getCard("BBX_OG_01").setRegularCount(0);
        // The test uses the ImportFinished event on the default bus to make the open pages
        // recount. idleUntil then polls until OG's value drops from 400 to 0 dust.
        EventBus.getDefault().post(new Event.ImportFinished());
        idleUntil(() -> pageText(screen.expansionsPager, 18, R.id.stats_expansion_value).equals("Set value: 0 dust"));
    }
}
