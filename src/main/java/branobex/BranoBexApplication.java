/*
 * Application-wide holder that, on process start, loads the preferences singleton and opens the
 * greenDAO database, then hands the DAO session and the standard/wild game mode to activities.
 * Opening the database runs an upgrade hook that applies migration classes step by step. The game
 * mode is one stored integer that the mode methods read and flip.
 */
package branobex;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import at.renrovia.branobex.R;

import branobex.dao.AbstractDbMigration;
import branobex.dao.DaoMaster;
import branobex.dao.DaoSession;
import branobex.utils.Preferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.greendao.database.Database;

import timber.log.Timber;

/**
 * The application <code>BranoBexApplication</code> provides a shortcut to different objects.
 */
public class BranoBexApplication extends Application {

    public static final int STANDARD = 0;

    public static final int WILD = 1;

    /**
     * Source-only int constraint, so lint flags values other than STANDARD or WILD wherever
     * GameMode is annotated.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STANDARD, WILD})
    public @interface GameMode {}

    private Preferences preferences;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();

        this.preferences = Preferences.getInstance(this);
        this.initDatabase();
    }

    /**
     * Initialize the database and migration support.
     */
    public void initDatabase() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "branobex.db", null) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {

                Timber.i("Database upgrade from version %d to %d", oldVersion, newVersion);

                // Applies one migration class per schema step, loaded by reflection from the
                // branobex.dao package: an upgrade from 3 to 5 instantiates DbMigration3 and then
                // DbMigration4.
                for (; oldVersion < newVersion; oldVersion++) {

                    try {
                        AbstractDbMigration migration = (AbstractDbMigration) Class
                                .forName("branobex.dao.DbMigration" + oldVersion)
                                .newInstance();

                        if (migration != null) {
                            migration.onUpgrade(db);
                        }
                    } catch (ClassNotFoundException | ClassCastException | IllegalAccessException | InstantiationException e) {
                        // Only these four reflection failures are caught; an exception thrown
                        // inside a migration's onUpgrade propagates out of the upgrade.
                        Timber.d("Could not migrate from schema from schema: %d to %d",
                                oldVersion, oldVersion + 1);
                        // stop at the first schema step that can not be migrated
                        break;
                    }

                }
            }
        };
        // Opening for writing triggers onUpgrade when the stored schema version is older, so
        // migrations finish before the DaoMaster and session are built.
        SQLiteDatabase database = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        this.daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public int getGameMode() {
        // Returns WILD when no mode has been stored yet.
        return preferences.getInt(Preferences.GAME_MODE, WILD);
    }

    public @DrawableRes int getNextGameModeIcon() {
        // Shows the icon of the mode a tap would switch to: stored or default WILD gives the
        // standard icon, and anything else gives the wild icon.
        if(preferences.getInt(Preferences.GAME_MODE, WILD) == WILD) {
            return R.drawable.ic_ab_standard;
        }
        return R.drawable.ic_ab_wild;
    }

    /**
     * Set the next display mode as current mode (standard/wild).
     *
     * @return selected mode
     */
    public @GameMode int setNextGameMode() {
        int mode = WILD;

        // Toggles the mode: WILD, or no stored value, becomes STANDARD, and any other stored value
        // becomes WILD.
        if(preferences.getInt(Preferences.GAME_MODE, WILD) == WILD) {
            mode = STANDARD;
        }

        preferences.set(Preferences.GAME_MODE, mode);

        return mode;
    }

}
