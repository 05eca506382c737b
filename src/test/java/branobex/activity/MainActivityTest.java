/*
 * Tests MainActivity's screens: the loading overlay over the card collection, the navigation
 * drawer, and the region item in the collection toolbar. Each test builds the activity through
 * setup() and idles the main looper so fragment changes, drawer slides and loading work finish.
 * The helper screen reads whichever fragment currently sits in the main container, so checks
 * follow navigation by its result.
 */
package branobex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import branobex.AppTestCase;
import branobex.fragment.ArenaFragment;
import branobex.fragment.CollectionFragment;
import branobex.fragment.DeckListFragment;
import branobex.fragment.GalleryFragment;
import branobex.fragment.SelectionFragment;
import branobex.fragment.StatsFragment;
import branobex.utils.Preferences;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestCase {

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * The drawer slides while it is drawn.
     */
    private static void slide(DrawerLayout drawer) {
        // A 1x1 bitmap is enough as a draw target, since only the drawing pass matters here, not
        // the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 20 rounds of 50 ms give the drawer one second of virtual time, with a draw after each
        // step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ((View) drawer.getParent()).draw(canvas);
        }
    }

    private static MenuItem regionItem(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.collection_toolbar)).getMenu().findItem(R.id.action_region);
    }

    @Test
    public void theCollectionShowsTheCardListAfterTheLoadingOverlay() throws Exception {
        // loadCards is not called here, so the activity loads the cards itself while the overlay
        // is up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loading = activity.findViewById(R.id.loading_view);

        // Each check advances the looper 100 ms before testing whether the overlay is gone.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return loading.getVisibility() == View.GONE;
        });
        // the overlay was up while the cards loaded: it fades out before it goes
        assertEquals(0f, loading.getAlpha(), 0f);
        RecyclerView list = ((CollectionFragment) screen(activity)).getView().findViewById(R.id.collection_list);
        assertEquals(29, list.getAdapter().getItemCount());
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        loadCards();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        DrawerLayout drawer = activity.findViewById(R.id.main_drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.main_navigation_view);
        assertTrue(screen(activity) instanceof CollectionFragment);

        // The toolbar's home item opens the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // ImmutableMap keeps insertion order, so the collection comes last and the activity ends
        // on its starting screen.
        Map<Integer, Class<?>> screens = ImmutableMap.of(R.id.builder, DeckListFragment.class, R.id.stats, StatsFragment.class,
                R.id.selection, SelectionFragment.class, R.id.arena, ArenaFragment.class, R.id.gallery, GalleryFragment.class,
                R.id.collection, CollectionFragment.class);
        for (Map.Entry<Integer, Class<?>> item : screens.entrySet()) {
            // Selecting an item both replaces the fragment and marks the item checked.
            navigation.getMenu().performIdentifierAction(item.getKey(), 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(item.getValue(), screen(activity).getClass());
            assertTrue(navigation.getMenu().findItem(item.getKey()).isChecked());
        }
        // After the selections the drawer has closed; the slide lets its animation finish before
        // the check.
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        navigation.getMenu().performIdentifierAction(R.id.preferences, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Preferences opens a separate activity instead of replacing the fragment, so the
        // collection stays in the container.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(screen(activity) instanceof CollectionFragment);
    }

    @Test
    public void theRegionItemStepsThroughTheChosenRegionsAndHidesWithOne() throws Exception {
        loadCards();
        Preferences preferences = Preferences.getInstance(app);
        // Two chosen regions; the item's title shows the current one, Europe first.
        preferences.setStringSet("regions", ImmutableSet.of("Europe", "Asia"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("Europe", regionItem(activity).getTitle().toString());

        // Each click steps to the next chosen region and wraps at the end: Europe to Asia, then
        // back to Europe.
        shadowOf(activity).clickMenuItem(R.id.action_region);
        assertEquals("Asia", regionItem(activity).getTitle().toString());
        // Asia is stored as 2.
        assertEquals(2, preferences.getInt("region"));
        shadowOf(activity).clickMenuItem(R.id.action_region);
        assertEquals("Europe", regionItem(activity).getTitle().toString());

        // with one region left the item hides, and the current region moves to it
        preferences.setStringSet("regions", ImmutableSet.of("Americas"));
        // A new activity is needed to pick up the changed region set.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse(regionItem(activity).isVisible());
        // With Americas the only region, the current region is moved to it and stored as 1.
        assertEquals(1, preferences.getInt("region"));
    }
}
