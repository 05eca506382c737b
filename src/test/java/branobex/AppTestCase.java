package branobex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import branobex.utils.CardManager;
import branobex.utils.Event;
import branobex.utils.Preferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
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
            for (int i = 0; i < 2000 && counter.events == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("Event.CardsInitialized posted", counter.events == 1);
            return cardManager;
        } finally {
            EventBus.getDefault().unregister(counter);
        }
    }

    public static class CardsInitializedCounter {
        int events;

        @Subscribe
        public void onEvent(Event.CardsInitialized event) {
            events++;
        }
    }
}
