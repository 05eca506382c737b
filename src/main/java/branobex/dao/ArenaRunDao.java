/*
 * Maps ArenaRun objects to rows of the ARENA_RUN table for greenDAO's AbstractDao, which calls
 * bindValues when writing and readEntity or readKey when loading. One position ties each field
 * together: its Properties ordinal, its column order in createTable, its 1-based bind index
 * (ordinal plus one) and its cursor column (offset plus ordinal). These must stay in step. Dates
 * travel as epoch milliseconds and booleans as 1 or 0, and a null field is left unbound on write
 * and read back as null. After an insert, the generated row id is copied into the entity as its
 * key.
 */
package branobex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ArenaRunDao extends AbstractDao<ArenaRun,Long> {
    public static final String TABLENAME = "ARENA_RUN";

    /**
     * Column descriptors for queries. The first argument is the column position, the fourth marks
     * the primary key, and the last is the SQL column name, with the key stored in _id.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Region = new Property(1, Integer.class, "region", false, "REGION");
        public static final Property Time = new Property(2, Date.class, "time", false, "TIME");
        public static final Property HeroClass = new Property(3, String.class, "heroClass", false, "HERO_CLASS");
        public static final Property RealMoney = new Property(4, Boolean.class, "realMoney", false, "REAL_MONEY");
        public static final Property Wins = new Property(5, Integer.class, "wins", false, "WINS");
        public static final Property Losses = new Property(6, Integer.class, "losses", false, "LOSSES");
        public static final Property RewardGold = new Property(7, Integer.class, "rewardGold", false, "REWARD_GOLD");
        public static final Property RewardDust = new Property(8, Integer.class, "rewardDust", false, "REWARD_DUST");
        public static final Property RewardPacks = new Property(9, String.class, "rewardPacks", false, "REWARD_PACKS");
        public static final Property RewardCards = new Property(10, String.class, "rewardCards", false, "REWARD_CARDS");
    }

    public ArenaRunDao(DaoConfig config) {
        super(config);
    }

    public ArenaRunDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /**
     * With ifNotExists true the statement adds IF NOT EXISTS, so it can run against a database
     * that already has the table. AUTOINCREMENT on _id keeps the ids of deleted rows from being
     * handed out again.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ARENA_RUN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REGION\" INTEGER," + // 1: region
                "\"TIME\" INTEGER," + // 2: time
                "\"HERO_CLASS\" TEXT," + // 3: heroClass
                "\"REAL_MONEY\" INTEGER," + // 4: realMoney
                "\"WINS\" INTEGER," + // 5: wins
                "\"LOSSES\" INTEGER," + // 6: losses
                "\"REWARD_GOLD\" INTEGER," + // 7: rewardGold
                "\"REWARD_DUST\" INTEGER," + // 8: rewardDust
                "\"REWARD_PACKS\" TEXT," + // 9: rewardPacks
                "\"REWARD_CARDS\" TEXT);"); // 10: rewardCards
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARENA_RUN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ArenaRun entity) {
        // Clearing first matters because the statement is reused for each entity; without it a
        // null field would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite assigns the next key on insert.
            stmt.bindLong(1, id);
        }
 
        Integer region = entity.getRegion();
        if (region != null) {
            stmt.bindLong(2, region);
        }
 
        Date time = entity.getTime();
        if (time != null) {
            // Dates are stored as epoch milliseconds, matching the new Date(long) in readEntity.
            stmt.bindLong(3, time.getTime());
        }
 
        String heroClass = entity.getHeroClass();
        if (heroClass != null) {
            stmt.bindString(4, heroClass);
        }
 
        Boolean realMoney = entity.getRealMoney();
        if (realMoney != null) {
            // Booleans become 1 or 0; readEntity maps any nonzero value back to true.
            stmt.bindLong(5, realMoney ? 1L: 0L);
        }
 
        Integer wins = entity.getWins();
        if (wins != null) {
            stmt.bindLong(6, wins);
        }
 
        Integer losses = entity.getLosses();
        if (losses != null) {
            stmt.bindLong(7, losses);
        }
 
        Integer rewardGold = entity.getRewardGold();
        if (rewardGold != null) {
            stmt.bindLong(8, rewardGold);
        }
 
        Integer rewardDust = entity.getRewardDust();
        if (rewardDust != null) {
            stmt.bindLong(9, rewardDust);
        }
 
        String rewardPacks = entity.getRewardPacks();
        if (rewardPacks != null) {
            stmt.bindString(10, rewardPacks);
        }
 
        String rewardCards = entity.getRewardCards();
        if (rewardCards != null) {
            stmt.bindString(11, rewardCards);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ArenaRun entity) {
        // Same binding as the DatabaseStatement variant, for the platform statement type; both
        // must change together, or rows written through each path will differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer region = entity.getRegion();
        if (region != null) {
            stmt.bindLong(2, region);
        }
 
        Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time.getTime());
        }
 
        String heroClass = entity.getHeroClass();
        if (heroClass != null) {
            stmt.bindString(4, heroClass);
        }
 
        Boolean realMoney = entity.getRealMoney();
        if (realMoney != null) {
            stmt.bindLong(5, realMoney ? 1L: 0L);
        }
 
        Integer wins = entity.getWins();
        if (wins != null) {
            stmt.bindLong(6, wins);
        }
 
        Integer losses = entity.getLosses();
        if (losses != null) {
            stmt.bindLong(7, losses);
        }
 
        Integer rewardGold = entity.getRewardGold();
        if (rewardGold != null) {
            stmt.bindLong(8, rewardGold);
        }
 
        Integer rewardDust = entity.getRewardDust();
        if (rewardDust != null) {
            stmt.bindLong(9, rewardDust);
        }
 
        String rewardPacks = entity.getRewardPacks();
        if (rewardPacks != null) {
            stmt.bindString(10, rewardPacks);
        }
 
        String rewardCards = entity.getRewardCards();
        if (rewardCards != null) {
            stmt.bindString(11, rewardCards);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, at the given offset; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ArenaRun readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway into a row, for example after other
        // columns in a joined query; column offset+3 is always heroClass. Each column is checked
        // with isNull so that SQL NULL stays null in the boxed field.
        ArenaRun entity = new ArenaRun(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // region
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // heroClass
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // realMoney
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // wins
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // losses
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // rewardGold
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // rewardDust
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rewardPacks
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // rewardCards
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArenaRun entity, int offset) {
        // Refreshes an existing object in place, using the same offsets as the constructing
        // variant. The setters do not clear ArenaRun's cached pack and card lists, so counts
        // already taken on this object keep their old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRegion(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setHeroClass(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRealMoney(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setWins(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLosses(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setRewardGold(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRewardDust(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRewardPacks(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRewardCards(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ArenaRun entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes can find
        // the row by key; with _id declared INTEGER PRIMARY KEY, the row id is the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ArenaRun entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ArenaRun entity) {
        // Unlike getKey, a null entity here throws NullPointerException; an entity whose id is
        // null counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO treat stored entities as updatable.
        return true;
    }
    
}
