/*
 * Opens the database schema made of ArenaRunDao, CardDao, DeckDao and DeckEntryDao, and hands out
 * DaoSessions over one database. The constructor registers each DAO class, and newSession then
 * builds a session that shares the master's database and config map. SCHEMA_VERSION feeds both the
 * master and the open helpers. DevOpenHelper answers a version change by dropping and recreating
 * every table, so stored rows are lost.
 */
package branobex.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes the open helper run onUpgrade on existing databases, and with
     * DevOpenHelper that empties all four tables.
     */
    public static final int SCHEMA_VERSION = 13;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ArenaRunDao.createTable(db, ifNotExists);
        CardDao.createTable(db, ifNotExists);
        DeckDao.createTable(db, ifNotExists);
        DeckEntryDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ArenaRunDao.dropTable(db, ifExists);
        CardDao.dropTable(db, ifExists);
        DeckDao.dropTable(db, ifExists);
        DeckEntryDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens a writable database through DevOpenHelper, so a schema version change discards
     * existing data; the returned session uses Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ArenaRunDao.class);
        registerDaoClass(CardDao.class);
        registerDaoClass(DeckDao.class);
        registerDaoClass(DeckEntryDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With Session scope, loading the same key twice within one session gives back the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a fresh database, where none of
            // the tables exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so that a table absent from the old schema does not fail
            // the upgrade, then recreates all tables at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
