/*
 * Maps Deck objects to rows of the DECK table and back for greenDAO. Properties gives each column
 * an ordinal, which is the cursor offset when reading and, plus one, the statement slot when
 * binding. An insert binds the id only when it is set, and updateKeyAfterInsert then copies the
 * new row id into the Deck. _queryDeckEntry_Decks serves DeckEntry.getDecks with a cached query
 * that lists one entry's decks.
 */
package branobex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DECK".
*/
public class DeckDao extends AbstractDao<Deck, Long> {

    public static final String TABLENAME = "DECK";

    /**
     * Properties of entity Deck.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id is the only key property (fourth argument true) and lives in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeckEntryId = new Property(1, long.class, "deckEntryId", false, "DECK_ENTRY_ID");
        public final static Property Cards = new Property(2, String.class, "cards", false, "CARDS");
        /**
         * The Date is stored as epoch milliseconds in an INTEGER column, via getTime when binding
         * and new Date(long) when reading.
         */
        public final static Property Created = new Property(3, java.util.Date.class, "created", false, "CREATED");
    }

    public DeckDao(DaoConfig config) {
        super(config);
    }
    
    public DeckDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign the id when none is bound; CREATED may be NULL, but
        // DECK_ENTRY_ID may not.
        db.execSQL("CREATE TABLE " + constraint + "\"DECK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DECK_ENTRY_ID\" INTEGER NOT NULL ," + // 1: deckEntryId
                "\"CARDS\" TEXT," + // 2: cards
                "\"CREATED\" INTEGER);"); // 3: created
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DECK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Deck entity) {
        // Clearing first makes any slot skipped below NULL instead of keeping a value bound for an
        // earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeckEntryId());
 
        // getCards rebuilds the text from the card set in its sorted order, repeating an ID once
        // per copy, so two copies of card X are stored as "X;X".
        String cards = entity.getCards();
        if (cards != null) {
            stmt.bindString(3, cards);
        }
 
        java.util.Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(4, created.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Deck entity) {
        // Binds the same values as the DatabaseStatement overload; the two must change together
        // when a column is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeckEntryId());
 
        String cards = entity.getCards();
        if (cards != null) {
            stmt.bindString(3, cards);
        }
 
        java.util.Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(4, created.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Deck readEntity(Cursor cursor, int offset) {
        // The four-argument constructor turns the CARDS text back into cards through CardManager
        // and drops IDs it cannot resolve.
        Deck entity = new Deck( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deckEntryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cards
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // created
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Deck entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeckEntryId(cursor.getLong(offset + 1));
        // setCards re-parses the text, so the card set is replaced rather than merged.
        entity.setCards(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreated(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Deck entity, long rowId) {
        // Storing the row id makes hasKey true, so later saves update this row instead of
        // inserting another.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Deck entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Deck entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Queries the decks of a deck entry, newest first. */
    public List<Deck> _queryDeckEntry_Decks(long deckEntryId) {
        // The query is built once under the lock; eq(null) only reserves parameter 0, which
        // setParameter fills on each call.
        synchronized (this) {
            if (deckEntry_DecksQuery == null) {
                QueryBuilder<Deck> qb = queryBuilder();
                qb.where(Properties.DeckEntryId.eq(null));
                // T is the table alias in greenDAO's generated SQL. DESC returns the newest deck
                // first, the reverse of DeckEntry.getSortedDecks.
                qb.orderRaw("T.'CREATED' DESC");
                deckEntry_DecksQuery = qb.build();
            }
        }
        // forCurrentThread gives this thread its own query copy, so setting the parameter does not
        // race with other threads.
        Query<Deck> query = deckEntry_DecksQuery.forCurrentThread();
        query.setParameter(0, deckEntryId);
        return query.list();
    }

    /**
     * Null until the first call to _queryDeckEntry_Decks, then reused for every deck entry id.
     */
    private Query<Deck> deckEntry_DecksQuery;

}
