/*
 * Maps Card objects to rows of the CARD table and back, keyed by a string id. The Properties
 * ordinals, the column order in createTable, the bind indexes in both bindValues overloads and the
 * cursor offsets in both readEntity methods all describe the same 28 columns. A column that is
 * added or moved must therefore change in every one of these places at once. Writing goes from
 * entity through bindValues into a statement, where SQLite's 1-based index equals ordinal plus
 * one. Reading goes from a cursor through readEntity, at offset plus ordinal. Nulls survive the
 * round trip for every column except NAME, which is NOT NULL and is handled without a null check,
 * while COLLECTIBLE travels as 1 or 0.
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
 * DAO for table "CARD".
*/
public class CardDao extends AbstractDao<Card, String> {

    /**
     * Name of the table that createTable builds and dropTable removes; the SQL below writes it
     * quoted.
     */
    public static final String TABLENAME = "CARD";

    /**
     * Properties of entity Card.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, as the true flag marks. Each ordinal doubles as the cursor
         * offset in readEntity and, plus one, as the bind index in bindValues.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property DbfId = new Property(1, Integer.class, "dbfId", false, "DBF_ID");
        /**
         * Name is the only column besides the key that createTable declares NOT NULL.
         */
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Rarity = new Property(4, String.class, "rarity", false, "RARITY");
        public final static Property Cost = new Property(5, Integer.class, "cost", false, "COST");
        public final static Property Attack = new Property(6, Integer.class, "attack", false, "ATTACK");
        public final static Property Durability = new Property(7, Integer.class, "durability", false, "DURABILITY");
        public final static Property Health = new Property(8, Integer.class, "health", false, "HEALTH");
        public final static Property Text = new Property(9, String.class, "text", false, "TEXT");
        public final static Property Flavor = new Property(10, String.class, "flavor", false, "FLAVOR");
        public final static Property Artist = new Property(11, String.class, "artist", false, "ARTIST");
        /**
         * Declared as Boolean but kept in an INTEGER column as 1 or 0; see bindValues and
         * readEntity.
         */
        public final static Property Collectible = new Property(12, Boolean.class, "collectible", false, "COLLECTIBLE");
        public final static Property Race = new Property(13, String.class, "race", false, "RACE");
        public final static Property CardClass = new Property(14, String.class, "cardClass", false, "CARD_CLASS");
        public final static Property MultiClassGroup = new Property(15, String.class, "multiClassGroup", false, "MULTI_CLASS_GROUP");
        public final static Property Image = new Property(16, String.class, "image", false, "IMAGE");
        /**
         * The column name SET is an SQL keyword, which is one reason createTable quotes every
         * identifier.
         */
        public final static Property Set = new Property(17, String.class, "set", false, "SET");
        public final static Property Entourage = new Property(18, String.class, "entourage", false, "ENTOURAGE");
        /**
         * The column is spelled IMAGE_XOFFSET, with no underscore between X and OFFSET, and SQL
         * written by hand must use that exact spelling.
         */
        public final static Property ImageXOffset = new Property(19, Integer.class, "imageXOffset", false, "IMAGE_XOFFSET");
        public final static Property ImageYOffset = new Property(20, Integer.class, "imageYOffset", false, "IMAGE_YOFFSET");
        public final static Property EuropeRegularCount = new Property(21, Integer.class, "europeRegularCount", false, "EUROPE_REGULAR_COUNT");
        public final static Property EuropeGoldenCount = new Property(22, Integer.class, "europeGoldenCount", false, "EUROPE_GOLDEN_COUNT");
        public final static Property AmericasRegularCount = new Property(23, Integer.class, "americasRegularCount", false, "AMERICAS_REGULAR_COUNT");
        public final static Property AmericasGoldenCount = new Property(24, Integer.class, "americasGoldenCount", false, "AMERICAS_GOLDEN_COUNT");
        public final static Property AsiaRegularCount = new Property(25, Integer.class, "asiaRegularCount", false, "ASIA_REGULAR_COUNT");
        public final static Property AsiaGoldenCount = new Property(26, Integer.class, "asiaGoldenCount", false, "ASIA_GOLDEN_COUNT");
        /**
         * Last ordinal is 27, so the table has 28 columns and bind indexes run from 1 to 28.
         */
        public final static Property Rating = new Property(27, Integer.class, "rating", false, "RATING");
    }


    public CardDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-bound constructor; the DaoSession is passed on to the base class along with the
     * config.
     */
    public CardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when CARD already exists, so it can be
        // repeated. With false, an existing table makes SQLite reject the statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Identifiers are quoted because some column names, such as SET and TEXT, are SQL keywords
        // or type names. ID is a TEXT primary key, so it is not the rowid: an entity with a null
        // id leaves parameter 1 as NULL and breaks the NOT NULL constraint on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CARD\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DBF_ID\" INTEGER," + // 1: dbfId
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"TYPE\" TEXT," + // 3: type
                "\"RARITY\" TEXT," + // 4: rarity
                "\"COST\" INTEGER," + // 5: cost
                "\"ATTACK\" INTEGER," + // 6: attack
                "\"DURABILITY\" INTEGER," + // 7: durability
                "\"HEALTH\" INTEGER," + // 8: health
                "\"TEXT\" TEXT," + // 9: text
                "\"FLAVOR\" TEXT," + // 10: flavor
                "\"ARTIST\" TEXT," + // 11: artist
                "\"COLLECTIBLE\" INTEGER," + // 12: collectible
                "\"RACE\" TEXT," + // 13: race
                "\"CARD_CLASS\" TEXT," + // 14: cardClass
                "\"MULTI_CLASS_GROUP\" TEXT," + // 15: multiClassGroup
                "\"IMAGE\" TEXT," + // 16: image
                "\"SET\" TEXT," + // 17: set
                "\"ENTOURAGE\" TEXT," + // 18: entourage
                "\"IMAGE_XOFFSET\" INTEGER," + // 19: imageXOffset
                "\"IMAGE_YOFFSET\" INTEGER," + // 20: imageYOffset
                "\"EUROPE_REGULAR_COUNT\" INTEGER," + // 21: europeRegularCount
                "\"EUROPE_GOLDEN_COUNT\" INTEGER," + // 22: europeGoldenCount
                "\"AMERICAS_REGULAR_COUNT\" INTEGER," + // 23: americasRegularCount
                "\"AMERICAS_GOLDEN_COUNT\" INTEGER," + // 24: americasGoldenCount
                "\"ASIA_REGULAR_COUNT\" INTEGER," + // 25: asiaRegularCount
                "\"ASIA_GOLDEN_COUNT\" INTEGER," + // 26: asiaGoldenCount
                "\"RATING\" INTEGER);"); // 27: rating
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false, a missing table
        // is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD\"";
        db.execSQL(sql);
    }

    /**
     * Copies an entity's fields into a prepared insert or update statement through the library's
     * Database statement type. The SQLiteStatement overload below does the same for a raw platform
     * statement, and the two must stay identical. A null field is skipped, so its parameter stays
     * NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Card entity) {
        // Clearing first matters when one statement is reused for several entities: a field
        // skipped as null would otherwise keep the value bound for the previous entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Index 1 because SQLite parameters are 1-based: bind index equals the Properties
            // ordinal plus one.
            stmt.bindString(1, id);
        }
 
        Integer dbfId = entity.getDbfId();
        if (dbfId != null) {
            // Integer fields are unboxed and widened to long for bindLong.
            stmt.bindLong(2, dbfId);
        }
        // No null check here, unlike every other field: name maps to the NOT NULL column, so the
        // entity must carry a name before it is written.
        stmt.bindString(3, entity.getName());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String rarity = entity.getRarity();
        if (rarity != null) {
            stmt.bindString(5, rarity);
        }
 
        Integer cost = entity.getCost();
        if (cost != null) {
            stmt.bindLong(6, cost);
        }
 
        Integer attack = entity.getAttack();
        if (attack != null) {
            stmt.bindLong(7, attack);
        }
 
        Integer durability = entity.getDurability();
        if (durability != null) {
            stmt.bindLong(8, durability);
        }
 
        Integer health = entity.getHealth();
        if (health != null) {
            stmt.bindLong(9, health);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(10, text);
        }
 
        String flavor = entity.getFlavor();
        if (flavor != null) {
            stmt.bindString(11, flavor);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(12, artist);
        }
 
        Boolean collectible = entity.getCollectible();
        if (collectible != null) {
            // The Boolean is stored as 1 for true and 0 for false; readEntity turns any non-zero
            // value back into true.
            stmt.bindLong(13, collectible ? 1L: 0L);
        }
 
        String race = entity.getRace();
        if (race != null) {
            stmt.bindString(14, race);
        }
 
        String cardClass = entity.getCardClass();
        if (cardClass != null) {
            stmt.bindString(15, cardClass);
        }
 
        String multiClassGroup = entity.getMultiClassGroup();
        if (multiClassGroup != null) {
            stmt.bindString(16, multiClassGroup);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(17, image);
        }
 
        String set = entity.getSet();
        if (set != null) {
            stmt.bindString(18, set);
        }
 
        String entourage = entity.getEntourage();
        if (entourage != null) {
            stmt.bindString(19, entourage);
        }
 
        Integer imageXOffset = entity.getImageXOffset();
        if (imageXOffset != null) {
            stmt.bindLong(20, imageXOffset);
        }
 
        Integer imageYOffset = entity.getImageYOffset();
        if (imageYOffset != null) {
            stmt.bindLong(21, imageYOffset);
        }
 
        Integer europeRegularCount = entity.getEuropeRegularCount();
        if (europeRegularCount != null) {
            stmt.bindLong(22, europeRegularCount);
        }
 
        Integer europeGoldenCount = entity.getEuropeGoldenCount();
        if (europeGoldenCount != null) {
            stmt.bindLong(23, europeGoldenCount);
        }
 
        Integer americasRegularCount = entity.getAmericasRegularCount();
        if (americasRegularCount != null) {
            stmt.bindLong(24, americasRegularCount);
        }
 
        Integer americasGoldenCount = entity.getAmericasGoldenCount();
        if (americasGoldenCount != null) {
            stmt.bindLong(25, americasGoldenCount);
        }
 
        Integer asiaRegularCount = entity.getAsiaRegularCount();
        if (asiaRegularCount != null) {
            stmt.bindLong(26, asiaRegularCount);
        }
 
        Integer asiaGoldenCount = entity.getAsiaGoldenCount();
        if (asiaGoldenCount != null) {
            stmt.bindLong(27, asiaGoldenCount);
        }
 
        Integer rating = entity.getRating();
        if (rating != null) {
            // Index 28 is the last parameter and holds ordinal 27.
            stmt.bindLong(28, rating);
        }
    }

    /**
     * Same mapping as the Database overload above, field for field; a change to one must be copied
     * to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Card entity) {
        // Reset so that fields skipped as null end up as NULL rather than as a leftover value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Integer dbfId = entity.getDbfId();
        if (dbfId != null) {
            stmt.bindLong(2, dbfId);
        }
        // Name is bound unconditionally here too, relying on the NOT NULL column.
        stmt.bindString(3, entity.getName());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String rarity = entity.getRarity();
        if (rarity != null) {
            stmt.bindString(5, rarity);
        }
 
        Integer cost = entity.getCost();
        if (cost != null) {
            stmt.bindLong(6, cost);
        }
 
        Integer attack = entity.getAttack();
        if (attack != null) {
            stmt.bindLong(7, attack);
        }
 
        Integer durability = entity.getDurability();
        if (durability != null) {
            stmt.bindLong(8, durability);
        }
 
        Integer health = entity.getHealth();
        if (health != null) {
            stmt.bindLong(9, health);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(10, text);
        }
 
        String flavor = entity.getFlavor();
        if (flavor != null) {
            stmt.bindString(11, flavor);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(12, artist);
        }
 
        Boolean collectible = entity.getCollectible();
        if (collectible != null) {
            // Same 1/0 encoding as the other overload, so both write paths produce rows that
            // readEntity decodes alike.
            stmt.bindLong(13, collectible ? 1L: 0L);
        }
 
        String race = entity.getRace();
        if (race != null) {
            stmt.bindString(14, race);
        }
 
        String cardClass = entity.getCardClass();
        if (cardClass != null) {
            stmt.bindString(15, cardClass);
        }
 
        String multiClassGroup = entity.getMultiClassGroup();
        if (multiClassGroup != null) {
            stmt.bindString(16, multiClassGroup);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(17, image);
        }
 
        String set = entity.getSet();
        if (set != null) {
            stmt.bindString(18, set);
        }
 
        String entourage = entity.getEntourage();
        if (entourage != null) {
            stmt.bindString(19, entourage);
        }
 
        Integer imageXOffset = entity.getImageXOffset();
        if (imageXOffset != null) {
            stmt.bindLong(20, imageXOffset);
        }
 
        Integer imageYOffset = entity.getImageYOffset();
        if (imageYOffset != null) {
            stmt.bindLong(21, imageYOffset);
        }
 
        Integer europeRegularCount = entity.getEuropeRegularCount();
        if (europeRegularCount != null) {
            stmt.bindLong(22, europeRegularCount);
        }
 
        Integer europeGoldenCount = entity.getEuropeGoldenCount();
        if (europeGoldenCount != null) {
            stmt.bindLong(23, europeGoldenCount);
        }
 
        Integer americasRegularCount = entity.getAmericasRegularCount();
        if (americasRegularCount != null) {
            stmt.bindLong(24, americasRegularCount);
        }
 
        Integer americasGoldenCount = entity.getAmericasGoldenCount();
        if (americasGoldenCount != null) {
            stmt.bindLong(25, americasGoldenCount);
        }
 
        Integer asiaRegularCount = entity.getAsiaRegularCount();
        if (asiaRegularCount != null) {
            stmt.bindLong(26, asiaRegularCount);
        }
 
        Integer asiaGoldenCount = entity.getAsiaGoldenCount();
        if (asiaGoldenCount != null) {
            stmt.bindLong(27, asiaGoldenCount);
        }
 
        Integer rating = entity.getRating();
        if (rating != null) {
            stmt.bindLong(28, rating);
        }
    }

    /**
     * Reads only the primary key from the first column of this entity's block in the cursor; SQL
     * NULL yields a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Card readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset plus ordinal and turns SQL NULL into a null field. The
        // offset lets the Card columns start after other columns in a joined row: with offset 5
        // the id is read at column 5 and the name at column 7. The argument order must match the
        // Card constructor's parameter order.
        Card entity = new Card(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // dbfId
            cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rarity
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // cost
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // attack
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // durability
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // health
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // text
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // flavor
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // artist
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // collectible
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // race
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cardClass
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // multiClassGroup
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // image
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // set
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // entourage
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // imageXOffset
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // imageYOffset
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // europeRegularCount
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // europeGoldenCount
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // americasRegularCount
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // americasGoldenCount
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // asiaRegularCount
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // asiaGoldenCount
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27) // rating
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Card entity, int offset) {
        // Refills an existing entity in place instead of allocating one, using the same offsets as
        // the constructor-based readEntity. Every field is overwritten, with null where the column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDbfId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        // Name is read without an isNull check, since the column is NOT NULL.
        entity.setName(cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRarity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCost(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAttack(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDurability(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setHealth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setText(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFlavor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setArtist(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getShort(...) != 0 turns stored 1 into true and 0 into false.
        entity.setCollectible(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setRace(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCardClass(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMultiClassGroup(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setImage(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSet(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEntourage(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setImageXOffset(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setImageYOffset(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setEuropeRegularCount(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setEuropeGoldenCount(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setAmericasRegularCount(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setAmericasGoldenCount(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setAsiaRegularCount(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setAsiaGoldenCount(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setRating(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Card entity, long rowId) {
        // The key is the string id the caller supplied, so the SQLite rowId from the insert is
        // ignored and the entity stays unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Card entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Card entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // Card; a Card counts as keyed once its id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on Card rows, which are matched through the ID
        // primary key.
        return true;
    }
    
}
