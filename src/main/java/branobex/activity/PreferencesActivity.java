/*
 * Settings screen: three region checkboxes stored as a string set in preferences, plus backup,
 * restore and import entries that go through the system document picker. Each picker starts with
 * its own request code, and onActivityResult routes the chosen Uri to a method that adds a worker
 * fragment with no view under a class-name tag. The backup and restore methods skip the add while
 * a fragment with that tag is already attached. Those fragments report back through the
 * BackupListener and RestoreListener callbacks, which remove the fragment by its tag and show a
 * snackbar; a successful restore also posts an import-finished event.
 */
package branobex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Preconditions;

import branobex.fragment.BackupFragment;
import branobex.fragment.ImportFragment;
import branobex.fragment.RestoreFragment;
import branobex.utils.Event;
import branobex.utils.Preferences;
import branobex.utils.Region;
import branobex.view.preferences.CheckboxPreferenceItem;
import branobex.view.preferences.MultipleSelectionPreferenceItem;
import branobex.view.preferences.PreferenceCategoryCard;
import branobex.view.preferences.TextOnlyPreferenceItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PreferencesActivity extends AbstractBaseActivity implements BackupFragment.BackupListener,
        RestoreFragment.RestoreListener {

    /**
     * The codes only need to differ from one another, so onActivityResult can tell the three
     * pickers apart.
     */
    private static final int BACKUP_FILE_REQUEST_CODE = 10002;

    private static final int RESTORE_FILE_REQUEST_CODE = 10003;

    private static final int IMPORT_FILE_REQUEST_CODE = 10004;

    private static final String TAG_COLLECTION_TRACKER = "collectionTracker";

    private static final String BACKUP_PREFIX = "HSCollect-";

    private static final String BACKUP_EXTENSION = ".json";

    private static final String DATE_PATTERN = "yyyyMMdd";

    /**
     * Locale.US keeps the digits of the stamp in ASCII whatever the device language; the pattern
     * yields eight digits, year then month then day.
     */
    private final DateFormat outputDateFormat = new SimpleDateFormat(DATE_PATTERN,
            Locale.US);

    @BindView(R.id.preferences_toolbar)
    Toolbar toolbar;

    @BindView(R.id.preferences_container)
    ConstraintLayout container;

    @BindView(R.id.preferences_region_europe)
    CheckboxPreferenceItem regionEurope;

    @BindView(R.id.preferences_region_americas)
    CheckboxPreferenceItem regionAmericas;

    @BindView(R.id.preferences_region_asia)
    CheckboxPreferenceItem regionAsia;

    @BindView(R.id.preferences_backup_file)
    TextOnlyPreferenceItem backupFile;

    @BindView(R.id.preferences_restore_file)
    TextOnlyPreferenceItem restoreFile;

    @BindView(R.id.preferences_import_card)
    PreferenceCategoryCard importCard;

    @BindView(R.id.preferences_import_region)
    MultipleSelectionPreferenceItem importRegion;

    @BindView(R.id.preferences_import_dust_utility)
    TextOnlyPreferenceItem importDustUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);

        ButterKnife.bind(this);
        setLoadingView(R.id.loading_view);

        setSupportActionBar(toolbar);
        ActionBar actionBar = Preconditions.checkNotNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.preferences_label);

        configureStatusBar();

        initPreferences();
    }

    private void initPreferences() {
        // Each box starts checked when the stored set contains that region's string.
        Set<String> regions = preferences.getStringSet(Preferences.REGIONS);

        regionEurope.setChecked(regions.contains(getString(R.string.region_europe)));
        // The click is ignored when the other two boxes are unchecked, so the user cannot clear
        // the last checked region.
        regionEurope.setOnClickListener(view -> {
            if (!regionAmericas.isChecked() && !regionAsia.isChecked()) {
                return;
            }

            // The item toggles itself through its own onClick, and afterwards the whole set is
            // rewritten from all three boxes.
            regionEurope.onClick(view);
            storeSelectedRegionsToPreferences();
        });

        regionAmericas.setChecked(regions.contains(getString(R.string.region_americas)));
        regionAmericas.setOnClickListener(view -> {
            if (!regionEurope.isChecked() && !regionAsia.isChecked()) {
                return;
            }

            regionAmericas.onClick(view);
            storeSelectedRegionsToPreferences();
        });

        regionAsia.setChecked(regions.contains(getString(R.string.region_asia)));
        regionAsia.setOnClickListener(view -> {
            if (!regionAmericas.isChecked() && !regionEurope.isChecked()) {
                return;
            }

            regionAsia.onClick(view);
            storeSelectedRegionsToPreferences();
        });

        backupFile.setOnClickListener(view -> pickBackupFile());
        restoreFile.setOnClickListener(view -> pickRestoreFile());
        // The three Region constants are passed beside the labels from region_array, in Europe,
        // Americas, Asia order.
        importRegion.initialize(getResources().getStringArray(R.array.region_array),
                new Integer[]{Region.EUROPE, Region.AMERICAS, Region.ASIA});
        importDustUtility.setOnClickListener(this::onImportClick);
    }

    private void onImportClick(View view) {
        pickImportFile();
    }

    private void pickBackupFile() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The user chooses where the file goes; EXTRA_TITLE only suggests a name, HSCollect-
        // followed by the eight-digit stamp and .json.
        intent.setType("application/*");
        intent.putExtra(Intent.EXTRA_TITLE, BACKUP_PREFIX
                + outputDateFormat.format(System.currentTimeMillis()) + BACKUP_EXTENSION);
        startActivityForResult(intent, BACKUP_FILE_REQUEST_CODE);
    }

    private void pickRestoreFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/*");
        startActivityForResult(intent, RESTORE_FILE_REQUEST_CODE);
    }

    private void pickImportFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        startActivityForResult(intent, IMPORT_FILE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // A cancelled picker does not return RESULT_OK, so nothing is started.
        if (resultCode != RESULT_OK) return;

        Uri uri = resultData.getData();

        // An exception from any of the three routes shows the restore-failure message and is
        // printed.
        try {
            if (requestCode == BACKUP_FILE_REQUEST_CODE) {
                backupToFile(uri);
            } else if (requestCode == RESTORE_FILE_REQUEST_CODE) {
                restoreFromFile(uri);
            } else if (requestCode == IMPORT_FILE_REQUEST_CODE) {
                importFromFile(uri);
            }
        } catch (Exception e) {
            showSnackBar(R.string.preferences_restore_fail);
            e.printStackTrace();
        }
    }

    private void backupToFile(Uri uri) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        String className = BackupFragment.class.getName();
        // The bundle counts only when no fragment with this tag exists; a fragment found by the
        // tag keeps its earlier arguments.
        Fragment backupFragment = instantiateFragment(className, BackupFragment.createBundle(uri));
        // Skips the add while a backup fragment is still attached; it stays attached until
        // onBackupFinish removes it.
        if (!backupFragment.isAdded()) {
            Timber.d("Start file backup");
            // Added with no container, the fragment has no view on screen. commitAllowingStateLoss
            // avoids the exception a plain commit throws once state has been saved.
            fragmentManager.beginTransaction()
                    .add(backupFragment, BackupFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackupFinish(String fileUri, boolean success) {
        Timber.d("Backup finished for %s - success: %b", fileUri, success);

        // Removing the fragment by the same tag lets the next backup build a new one with its own
        // Uri.
        removeFragment(BackupFragment.class.getName());
        showSnackBar(success ? R.string.preferences_backup_success
                : R.string.preferences_backup_fail);
    }

    private void restoreFromFile(Uri uri) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        String className = RestoreFragment.class.getName();
        Fragment restoreFragment = instantiateFragment(className, RestoreFragment.createBundle(uri));
        // As with backup, a restore fragment that is still attached blocks a second start.
        if (!restoreFragment.isAdded()) {
            Timber.d("Start file restore");
            fragmentManager.beginTransaction()
                    .add(restoreFragment, RestoreFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    private void importFromFile(Uri uri) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        String className = ImportFragment.class.getName();
        Fragment importFragment = instantiateFragment(className, RestoreFragment.createBundle(uri));
        if (!importFragment.isAdded()) {
            Timber.d("Start collection import");
            fragmentManager.beginTransaction()
                    .add(importFragment, RestoreFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onRestoreFinish(String fileUri, boolean success) {
        Timber.d("Restore finished for %s - success: %b", fileUri, success);

        // The worker is removed before the result is reported, so the next restore builds a new
        // fragment.
        removeFragment(RestoreFragment.class.getName());
        if (success) {
            // The import-finished event goes on the default EventBus only after a successful
            // restore.
            EventBus.getDefault().post(new Event.ImportFinished());
        }
        showSnackBar(success ? R.string.preferences_restore_success
                : R.string.preferences_restore_fail);
    }

    private void storeSelectedRegionsToPreferences() {
        // The set is rebuilt on each call, so unchecked regions drop out; with Europe and Asia
        // checked, a set of two strings is stored.
        HashSet<String> regions = new HashSet<>();

        if (regionEurope.isChecked()) {
            regions.add(getString(R.string.region_europe));
        }

        if (regionAmericas.isChecked()) {
            regions.add(getString(R.string.region_americas));
        }

        if (regionAsia.isChecked()) {
            regions.add(getString(R.string.region_asia));
        }

        preferences.setStringSet(Preferences.REGIONS, regions);
    }

    private Fragment instantiateFragment(String className, Bundle bundle) {
        // This is the same lookup-before-create as in MainActivity: a fragment already held under
        // the tag is returned instead of a new one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(className);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, className, bundle);
        }
        return fragment;
    }

    private void removeFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Does nothing when no fragment has the tag.
        if (fragment != null) {
            Timber.d("%s fragment removed", tag);
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private void showSnackBar(int messageId) {
        // The snackbar is anchored to the screen's container and stays up for the long duration.
        Snackbar.make(container, messageId, Snackbar.LENGTH_LONG).show();
    }
}
