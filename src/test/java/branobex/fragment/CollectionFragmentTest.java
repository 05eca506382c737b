/*
 * Tests the card collection screen over a loaded card set: the fragment's list adapter supplies
 * the rows, and the tests change counters, filters, search, game mode and sort, then read the
 * adapter's items, bound rows, preferences and the card DAO. Counter taps write the count of the
 * region stored in preferences, and the shown counts follow a region change event. The help and
 * art buttons start other activities, which are then built from the captured intents.
 */
package branobex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import at.renrovia.branobex.R;

import com.google.common.collect.ImmutableList;

import branobex.AppTestCase;
import branobex.activity.HtmlAssetActivity;
import branobex.activity.SlideshowActivity;
import branobex.adapter.CollectionAdapter;
import branobex.dao.Card;
import branobex.utils.Event;
import branobex.utils.Preferences;
import branobex.view.CardFilter;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CollectionFragmentTest extends AppTestCase {
    private CollectionFragment screen;
    private AppCompatActivity activity;
    private CollectionAdapter adapter;

    @Before
    public void showCollection() throws Exception {
        loadCards();
        screen = show(R.id.collection);
        activity = (AppCompatActivity) screen.getActivity();
        adapter = (CollectionAdapter) screen.list.getAdapter();
    }

    /**
     * Reads card names in adapter order, so it reflects the current filter, search, mode and sort.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getName());
        }
        return names;
    }

    /**
     * Binds a fresh holder for the named card so its row can be inspected even when it is off
     * screen; the card must be in the current list.
     */
    private View row(String name) {
        CollectionAdapter.ViewHolder holder = adapter.createViewHolder(screen.list, 0);
        adapter.bindViewHolder(holder, names().indexOf(name));
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that the image's drawable was created from, which identifies the
     * cost and quantity images.
     */
    private static int drawable(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsEachCollectibleCardWithItsDetailsAndCounters() {
        assertEquals(29, adapter.getItemCount());
        assertEquals("Alley Broker", names().get(0));

        View broker = row("Alley Broker");
        assertEquals("Mage, Rogue, Warlock Minion", text(broker, R.id.item_card_category));
        assertEquals("3/3", text(broker, R.id.item_card_attr));
        assertEquals(R.drawable.cost_3, drawable(broker.findViewById(R.id.item_card_cost)));
        assertEquals(R.drawable.normal_quantity_0, drawable(broker.findViewById(R.id.item_card_normal)));
        assertEquals(R.drawable.gold_quantity_0, drawable(broker.findViewById(R.id.item_card_golden)));

        // a spell has no attributes, and its row keeps no room for them
        View ledger = row("Harbor Ledger");
        assertEquals(View.GONE, ledger.findViewById(R.id.item_card_attr).getVisibility());
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.item_card_text).getVisibility());
    }

    @Test
    public void tappingACounterCyclesTheCountOfTheCurrentRegionAndStoresIt() {
        // The raw preference key is written here; with region 1 the counts land in the Americas
        // fields, as asserted below.
        Preferences.getInstance(app).set("region", 1);
        View broker = screen.list.findViewHolderForAdapterPosition(0).itemView;
        View regular = broker.findViewById(R.id.item_card_normal);

        regular.performClick();
        broker.findViewById(R.id.item_card_golden).performClick();
        // The tapped counters are written to the database at once, so loading the card shows both
        // counts.
        Card stored = app.getDaoSession().getCardDao().load("BBX_GANGS_01");
        assertEquals(Integer.valueOf(1), stored.getAmericasRegularCount());
        assertEquals(Integer.valueOf(1), stored.getAmericasGoldenCount());
        assertEquals(Integer.valueOf(0), stored.getEuropeRegularCount());
        assertEquals(R.drawable.normal_quantity_1, drawable(regular));

        // a rare card wraps after two
        regular.performClick();
        regular.performClick();
        // Clearing the session drops cached entities, so the next load reads the stored row.
        app.getDaoSession().clear();
        assertEquals(Integer.valueOf(0), app.getDaoSession().getCardDao().load("BBX_GANGS_01").getAmericasRegularCount());

        // the shown counts follow a region change
        regular.performClick();
        // This last tap leaves an Americas count of 1; switching to region 0, where this card has
        // no count set, must redraw the counter as 0.
        Preferences.getInstance(app).set("region", 0);
        EventBus.getDefault().post(new Event.RegionChanged(0));
        // The list redraws after the event, so the looper is idled before the first holder is read
        // again.
        idle();
        View shown = screen.list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(R.drawable.normal_quantity_0, drawable(shown.findViewById(R.id.item_card_normal)));
    }

    @Test
    public void filterButtonsNarrowTheListAndALongPressResetsItUntilUndone() {
        CardFilter filter = screen.filter;
        // The third child of the filter holds the row of tagged filter buttons.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) filter.getChildAt(2)).getChildAt(0);
        buttons.findViewWithTag("Mage").performClick();
        assertEquals(ImmutableList.of("Alley Broker", "Apprentice Scribe", "Harbor Ledger"), names());

        // A long press on the first child clears every filter; the snackbar undo restores the Mage
        // filter's 3 cards.
        filter.getChildAt(0).performLongClick();
        idle();
        assertEquals(29, adapter.getItemCount());

        screen.coordinator.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void searchWordsAndTagsFilterTheListAndTheClearButtonEndsTheSearch() {
        EditText search = screen.search;
        // Tags combine: cost:3+ keeps cards of cost 3 or more and type:m narrows them further by
        // type, leaving 9.
        search.setText("cost:3+ type:m");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(9, adapter.getItemCount());

        search.setText("legendary");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(ImmutableList.of("Frost Herald", "Scale Warden", "Whispering Idol"), names());

        search.setText("dragon");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(ImmutableList.of("Ember Whelp", "Scale Warden"), names());

        // The clear button empties the field and lifts the search, restoring all 29 cards.
        screen.getView().findViewById(R.id.collection_search_clear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(29, adapter.getItemCount());
    }

    @Test
    public void theGameModeButtonSwitchesBetweenStandardAndWild() {
        screen.gameModeFab.performClick();
        assertEquals(0, Preferences.getInstance(app).getInt("mode"));
        assertEquals("Collection (Standard)", activity.getSupportActionBar().getTitle());
        // In standard mode the button shows the wild icon, the mode it switches to.
        assertEquals(R.drawable.ic_ab_wild, drawable(screen.gameModeFab));
        // Only 8 of the 29 cards remain in standard.
        assertEquals(8, adapter.getItemCount());

        idle();
        screen.gameModeFab.performClick();
        assertEquals(1, Preferences.getInstance(app).getInt("mode"));
        assertEquals("Collection (Wild)", activity.getSupportActionBar().getTitle());
        assertEquals(29, adapter.getItemCount());
    }

    @Test
    public void sortSwitchesBetweenNameAndCostAndIsKept() {
        // Each sort tap flips the stored value between 0 for name and 1 for cost and announces it
        // with a toast.
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        assertEquals(1, Preferences.getInstance(app).getInt("sortCollectionCardsBy"));
        assertEquals("Sorted by cost", ShadowToast.getTextOfLatestToast());
        assertEquals("Dune Scout", names().get(0));
        // Index 28 is the last of the 29 cards, so Frost Herald ends the cost ordering.
        assertEquals("Frost Herald", names().get(28));

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        assertEquals(0, Preferences.getInstance(app).getInt("sortCollectionCardsBy"));
        assertEquals("Alley Broker", names().get(0));
    }

    @Test
    public void helpShowsTheSearchPage() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_help);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlAssetActivity.class.getName(), intent.getComponent().getClassName());

        HtmlAssetActivity help = Robolectric.buildActivity(HtmlAssetActivity.class, intent).setup().get();
        assertEquals("Help", help.getSupportActionBar().getTitle());
        WebView page = help.findViewById(R.id.asset_webview);
        assertEquals("file:///android_asset/html/collection.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset throws if the loaded page is missing from the app's assets.
        app.getAssets().open("html/collection.html").close();
    }

    @Test
    public void tappingTheArtShowsTheCardAndItsRelatedCards() {
        row("Crypt Crawler").findViewById(R.id.item_card_icon).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideshowActivity.class.getName(), intent.getComponent().getClassName());

        SlideshowActivity slideshow = Robolectric.buildActivity(SlideshowActivity.class, intent).setup().get();
        idle();
        ViewPager pager = slideshow.findViewById(R.id.slideshow_pager);
        // The art of this card opens a slideshow of 2 pages, the card and one related card, with
        // one indicator dot per page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((CircleIndicator) slideshow.findViewById(R.id.slideshow_indicator)).getChildCount());
        assertEquals("Mira Holt", text(pager.getChildAt(0), R.id.slideshow_artist));
        assertEquals(View.GONE, slideshow.findViewById(R.id.loading_view).getVisibility());

        // A tap anywhere on the pager closes the slideshow.
        tap(pager);
        assertTrue(slideshow.isFinishing());
    }
}
