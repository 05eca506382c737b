/*
 * Maps DeckEntry objects to rows of the DECK_ENTRY table for greenDAO's AbstractDao. Properties,
 * createTable, bindValues and readEntity all describe the same seven columns in one order, so a
 * column's ordinal k is bound at statement index k + 1 and read at cursor position offset + k. The
 * _id column is the key: a null id leaves it to SQLite on insert, and updateKeyAfterInsert writes
 * the new row id back. When built with a session, the DAO hands that session to each entity it
 * attaches.
 */
package branobex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DECK_ENTRY".
*/
public class DeckEntryDao extends AbstractDao<DeckEntry, Long> {

    /**
     * Must match the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "DECK_ENTRY";

    /**
     * Properties of entity DeckEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used as the bind and cursor position, and true
         * marks this column as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property HeroClass = new Property(2, String.class, "heroClass", false, "HERO_CLASS");
        public final static Property GameMode = new Property(3, Integer.class, "gameMode", false, "GAME_MODE");
        /**
         * Declared as Date but held in an INTEGER column as a long, converted in bindValues and
         * readEntity.
         */
        public final static Property Modified = new Property(4, java.util.Date.class, "modified", false, "MODIFIED");
        public final static Property Comment = new Property(5, String.class, "comment", false, "COMMENT");
        public final static Property Rating = new Property(6, Float.class, "rating", false, "RATING");
    }

    /**
     * Null when the one-argument constructor was used; attachEntity then passes null to each
     * entity.
     */
    private DaoSession daoSession;

    public DeckEntryDao(DaoConfig config) {
        super(config);
    }
    
    public DeckEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // MODIFIED holds epoch milliseconds.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row for a new deck; IF NOT
        // EXISTS lets repeated calls succeed on an existing table.
        db.execSQL("CREATE TABLE " + constraint + "\"DECK_ENTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"HERO_CLASS\" TEXT," + // 2: heroClass
                "\"GAME_MODE\" INTEGER," + // 3: gameMode
                "\"MODIFIED\" INTEGER," + // 4: modified
                "\"COMMENT\" TEXT," + // 5: comment
                "\"RATING\" REAL);"); // 6: rating
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DECK_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeckEntry entity) {
        // Statements are reused, so old bindings are cleared first. A null field is left unbound
        // and stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With id null the key column stays NULL, so SQLite assigns the next id on insert.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String heroClass = entity.getHeroClass();
        if (heroClass != null) {
            stmt.bindString(3, heroClass);
        }
 
        Integer gameMode = entity.getGameMode();
        if (gameMode != null) {
            stmt.bindLong(4, gameMode);
        }
 
        java.util.Date modified = entity.getModified();
        if (modified != null) {
            // readEntity turns the stored value back into a Date with new java.util.Date(long).
            stmt.bindLong(5, modified.getTime());
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(6, comment);
        }
 
        Float rating = entity.getRating();
        if (rating != null) {
            // The float is widened to double here and narrowed back by getFloat in readEntity, so
            // the value read equals the value written.
            stmt.bindDouble(7, rating);
        }
    }

    /**
     * Must stay identical to the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeckEntry entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String heroClass = entity.getHeroClass();
        if (heroClass != null) {
            stmt.bindString(3, heroClass);
        }
 
        Integer gameMode = entity.getGameMode();
        if (gameMode != null) {
            stmt.bindLong(4, gameMode);
        }
 
        java.util.Date modified = entity.getModified();
        if (modified != null) {
            stmt.bindLong(5, modified.getTime());
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(6, comment);
        }
 
        Float rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(7, rating);
        }
    }

    /**
     * Hands the session to the entity, which resolves its decks through it.
     */
    @Override
    protected final void attachEntity(DeckEntry entity) {
        // The base class attaches the entity first, then the session reference is set on it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the key sits at offset +
        // 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeckEntry readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; each NULL column yields null rather than 0 or an
        // empty string.
        DeckEntry entity = new DeckEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // heroClass
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // gameMode
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // modified
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // comment
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6) // rating
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeckEntry entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeroClass(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGameMode(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setModified(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setComment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRating(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeckEntry entity, long rowId) {
        // Writes the generated row ID back into the entity after insert.
        entity.setId(rowId);
        // Returns the same id, which becomes the entity's key.
        return rowId;
    }
    
    @Override
    public Long getKey(DeckEntry entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeckEntry entity) {
        // Unlike getKey, this expects a non-null entity; true means an id is already set on it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that stored entities may be updated in place.
        return true;
    }

}
