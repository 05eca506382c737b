package branobex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import at.renrovia.branobex.R;

import com.google.android.material.navigation.NavigationView;

import branobex.activity.MainActivity;

import branobex.dao.Deck;
import branobex.dao.DeckEntry;
import branobex.utils.CardManager;
import branobex.utils.Event;
import branobex.utils.Preferences;

import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test in the app that Robolectric starts from the manifest. The app's singletons live
 * as long as the process; they are dropped after each test, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BranoBexApplication app;

    @Before
    public void setUpApp() {
        app = (BranoBexApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void dropSingletons() throws Exception {
        // Runs what is still queued, such as ButterKnife's re-enabling of clicks, and lets a shown
        // Snackbar time out: both are kept in static state that the next test would inherit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (Class<?> type : new Class<?>[]{Preferences.class, CardManager.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Loads the cards as the app does and waits for Event.CardsInitialized.
     */
    protected CardManager loadCards() throws InterruptedException {
        CardsInitializedCounter counter = new CardsInitializedCounter();
        EventBus.getDefault().register(counter);
        try {
            CardManager cardManager = CardManager.getInstance(app);
            cardManager.loadCards();
            idleUntil(() -> counter.events > 0);
            assertTrue("Event.CardsInitialized posted once", counter.events == 1);
            return cardManager;
        } finally {
            EventBus.getDefault().unregister(counter);
        }
    }

    /**
     * Stores a deck entry whose only revision holds the given cards.
     */
    protected DeckEntry storeDeck(String title, String hero, int gameMode, String cards) {
        DeckEntry entry = new DeckEntry(null, title, hero, gameMode, new Date(), null, null);
        app.getDaoSession().getDeckEntryDao().insert(entry);
        app.getDaoSession().getDeckDao().insert(new Deck(null, entry.getId(), cards, new Date()));
        return entry;
    }

    /**
     * Starts MainActivity and opens a screen from its drawer, as the user does.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T show(int drawerItem) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavigationView navigation = activity.findViewById(R.id.main_navigation_view);
        navigation.getMenu().performIdentifierAction(drawerItem, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Taps the middle of the view through its window, so the view drawn on top there takes it.
     */
    protected static void tap(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = location[0] + view.getWidth() / 2f;
        float y = location[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread's queue until the condition holds, giving background tasks time to
     * post their results.
     */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("waited in vain", condition.getAsBoolean());
    }

    public static class CardsInitializedCounter {
        int events;

        @Subscribe
        public void onEvent(Event.CardsInitialized event) {
            events++;
        }
    }
}
