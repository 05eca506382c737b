/*
 * Base for the app's activities that connects each one to the event bus and covers the screen with
 * a loading view until the shared card data is loaded. onStart starts card loading when needed and
 * raises the lock, the CardsInitialized event lowers it, and the lock's callbacks show or fade out
 * the view. Subclasses must call setLoadingView in onCreate, before onStart runs, because the view
 * is used without a null check.
 */
package branobex.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import at.renrovia.branobex.R;

import branobex.BranoBexApplication;
import branobex.utils.CardManager;
import branobex.utils.Event;
import branobex.utils.Lock;
import branobex.utils.Preferences;
import branobex.utils.SimpleAnimatorListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * The class <code>AbstractBaseActivity</code> handles all important Activity overridden methods.
 * This class is the main base class of this app.
 */
public abstract class AbstractBaseActivity extends AppCompatActivity implements Lock.OnLockChangedListener {

    private Lock loadingLock;
    private View loadingView;

    protected Preferences preferences;
    protected BranoBexApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here and unregistering in onDestroy bound the span in which onEvent can be
        // delivered.
        EventBus.getDefault().register(this);

        this.application = (BranoBexApplication) this.getApplication();
        this.preferences = Preferences.getInstance(this);
        this.loadingLock = new Lock();
        this.loadingLock.setOnLockChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        CardManager cardManager = CardManager.getInstance(this);

        // If cards are already loaded, the layer is hidden at once and the lock is left alone.
        // Otherwise the lock is raised before loadCards, so the completion event has a matching
        // increase to undo.
        if(cardManager.isInitialized()) {
            this.loadingView.setVisibility(View.GONE);
        } else {
            Timber.d("Start card loading");
            this.setLoading(true);
            cardManager.loadCards();
        }
    }

    /**
     * Listener method for initialized cards.
     */
    @Subscribe
    public void onEvent(Event.CardsInitialized event) {
        Timber.d("Finished card loading");
        this.setLoading(false);
    }

    /**
     * Helper method to set or remove card loading layer to deactivate the input for the user.
     */
    private void setLoading(boolean isLoading) {
        // The view is never changed here; it changes only in the onLock and onUnlock callbacks
        // that this activity registered on the lock.
        if(isLoading) {
            this.loadingLock.increase();
        } else {
            this.loadingLock.decrease();
        }
    }

    protected void setLoadingView(@IdRes int loadingViewId) {
        this.loadingView = this.findViewById(loadingViewId);
    }

    @Override
    public void onLock() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUnlock() {
        // Fades the layer out over 300 ms and sets it to GONE only when the animation ends, so it
        // stops covering the input.
        loadingView.animate().alpha(0f).setDuration(300).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    protected void configureStatusBar() {
        Window window = this.getWindow();
        // Clears translucency and lets the window draw the status bar background, which
        // setStatusBarColor needs before it takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
    }

}
