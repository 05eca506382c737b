/*
 * Hosts the app's main screens in one container, switched from a navigation drawer, and offers a
 * toolbar item that steps through regions. The checked drawer item is kept in navigationItem and
 * saved across recreation. The screen swap is posted on a Handler after a delay, so the drawer can
 * close first. Before a new fragment is built, the manager is searched for one with its class-name
 * tag, so a screen already held there is reused. Each region change updates the menu title and is
 * posted as an event on the default EventBus.
 */
package branobex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;

import branobex.fragment.ArenaFragment;
import branobex.fragment.CollectionFragment;
import branobex.fragment.DeckListFragment;
import branobex.fragment.GalleryFragment;
import branobex.fragment.SelectionFragment;
import branobex.fragment.StatsFragment;
import branobex.utils.Event;
import branobex.utils.Region;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends AbstractBaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Milliseconds the swap waits after a drawer tap; the first screen at start uses 0 instead.
     */
    private static final int NAVIGATION_DRAWER_CLOSE_DELAY = 250;

    private static final String BUNDLE_NAVIGATION_ITEM = "navigationItem";

    @BindView(R.id.main_drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.main_navigation_view)
    NavigationView navigationView;

    @BindView(R.id.main_container)
    FrameLayout container;

    private MenuItem regionMenu;

    /**
     * Id of the checked drawer item, or -1 before any; tapping the item already shown does not
     * reload it.
     */
    private int navigationItem = -1;

    private Handler handler = new Handler();

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        setLoadingView(R.id.loading_view);
        initNavigationMenu(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateRegionMenuVisibility();
        // Runs on every resume, so a region that became invalid while another screen, such as
        // preferences, was on top is replaced by the next one.
        sanitizeRegion();
    }

    private void sanitizeRegion() {
        if (!Region.isCurrentRegionValid(this)) {
            setNextRegion();
        }
    }

    private void setNextRegion() {
        Region.setNextRegion(this);
        // regionMenu stays null until the options menu is built, which can happen after the first
        // onResume.
        if (regionMenu != null) {
            regionMenu.setTitle(Region.getCurrentRegionName(this));
        }
        EventBus.getDefault().post(new Event.RegionChanged(Region.getCurrentRegion()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        regionMenu = menu.findItem(R.id.action_region);
        regionMenu.setTitle(Region.getCurrentRegionName(this));
        // Repeated here because onResume may have run before the menu existed and skipped the
        // update.
        updateRegionMenuVisibility();
        return true;
    }

    private void updateRegionMenuVisibility() {
        if (regionMenu == null) return;

        regionMenu.setVisible(!Region.isSingleRegion(this));
    }

    private void initNavigationMenu(Bundle savedInstanceState) {
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        // A fresh start opens the collection screen; after recreation the saved item id is looked
        // up instead.
        MenuItem defaultItem = menu.findItem(
                savedInstanceState == null
                        ? R.id.collection
                        : savedInstanceState.getInt(BUNDLE_NAVIGATION_ITEM));
        // A delay of 0 shows the first screen without waiting for a drawer that was never open.
        onNavigationItemSelected(defaultItem, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(BUNDLE_NAVIGATION_ITEM, navigationItem);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise it ends the activity directly rather than
        // using the default handling.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_region) {
            setNextRegion();
            return true;
        } else if (id == android.R.id.home) {
            drawerLayout.openDrawer(Gravity.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        return onNavigationItemSelected(menuItem, NAVIGATION_DRAWER_CLOSE_DELAY);
    }

    public boolean onNavigationItemSelected(final MenuItem menuItem, int delay) {
        // A non-checkable item leaves navigationItem unchanged, so tapping it again still
        // navigates, while the screen behind it stays checked.
        if (navigationItem != menuItem.getItemId()) {
            if (menuItem.isCheckable()) {
                menuItem.setChecked(true);
                navigationItem = menuItem.getItemId();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The posted task can fire after the activity starts closing; navigating then
                    // would work on a host that is going away.
                    if (isFinishing() || isDestroyed()) return;

                    navigate(menuItem);
                }
            }, delay);
        }

        // The drawer closes on every call, including taps on the item already shown.
        drawerLayout.closeDrawers();
        return true;
    }

    private void navigate(MenuItem item) {
        // Checkable items swap the fragment in the container; preferences starts a separate
        // activity instead. An id not listed here does nothing.
        switch (item.getItemId()) {
            case R.id.collection:
                replaceFragment(CollectionFragment.class.getName());
                break;
            case R.id.builder:
                replaceFragment(DeckListFragment.class.getName());
                break;
            case R.id.stats:
                replaceFragment(StatsFragment.class.getName());
                break;
            case R.id.selection:
                replaceFragment(SelectionFragment.class.getName());
                break;
            case R.id.arena:
                replaceFragment(ArenaFragment.class.getName());
                break;
            case R.id.gallery:
                replaceFragment(GalleryFragment.class.getName());
                break;
            case R.id.preferences:
                startActivity(new Intent(this, PreferencesActivity.class));
                break;
        }
    }

    private void replaceFragment(String className) {
        // commitAllowingStateLoss is used because the delayed task can run after the state has
        // been saved, where a plain commit throws.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.main_container, instantiateFragment(className, null), className)
                .commitAllowingStateLoss();
    }

    private Fragment instantiateFragment(String className, Bundle bundle) {
        // A fragment found by its tag is reused as is, and the bundle is then ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(className);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, className, bundle);
        }
        return fragment;
    }

    @Subscribe
    public void onEvent(Event.Dummy event) {}
}
