/*
 * Checks the set selection screen: a set's box is ticked when its cards are owned, and ticking or
 * unticking a box writes the set's card counts in the current region.
 */
package branobex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.renrovia.branobex.R;

import branobex.AppTestCase;
import branobex.dao.CardDao;
import branobex.utils.CardManager;
import branobex.utils.Event;
import branobex.utils.Preferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class SelectionFragmentTest extends AppTestCase {

    @Test
    public void aSetIsTickedWhenCompleteAndTickingSetsItsCounts() throws Exception {
        CardManager cardManager = loadCards();
        // Owning one copy of the legendary completes this set, so its box starts ticked.
        cardManager.getCard("BBX_OG_01").setRegularCount(1);
        SelectionFragment screen = show(R.id.selection);
        CardDao cardDao = app.getDaoSession().getCardDao();

        assertTrue(screen.setOg.isChecked());
        assertFalse(screen.setGvg.isChecked());

        screen.setGvg.setChecked(true);
        screen.setOg.setChecked(false);
        app.getDaoSession().clear();
        // Ticking sets the card to its maximum, here 2, and unticking sets 0; the counts are read
        // from the database after the session is cleared.
        assertEquals(Integer.valueOf(2), cardDao.load("BBX_GVG_01").getEuropeRegularCount());
        assertEquals(Integer.valueOf(0), cardDao.load("BBX_OG_01").getEuropeRegularCount());

        // another region has its own counts
        Preferences.getInstance(app).set("region", 2);
        EventBus.getDefault().post(new Event.RegionChanged(2));
        // In region 2 no counts have been set, so the set is unticked again.
        assertFalse(screen.setGvg.isChecked());
        screen.adventureNaxx.setChecked(true);
        app.getDaoSession().clear();
        assertEquals(Integer.valueOf(2), cardDao.load("BBX_NAXX_01").getAsiaRegularCount());
        assertEquals(Integer.valueOf(0), cardDao.load("BBX_NAXX_01").getEuropeRegularCount());
    }
}
