/*
 * Upgrades the CARD table by rebuilding it so that the old PLAYER_CLASS column becomes CARD_CLASS,
 * while every other column keeps its name. Four SQL statements run in a fixed order against the
 * given database, and the class holds no state of its own.
 */
package branobex.dao;

import org.greenrobot.greendao.database.Database;

public class DbMigration10 extends AbstractDbMigration {
    @Override
    public void onUpgrade(Database db) {
        // The table is rebuilt in four steps: rename, recreate with the schema 11 columns that
        // DbMigration11 reads, copy rows, drop the old copy. The rename must come first, or the
        // new CARD would clash with the old one.
        db.execSQL("ALTER TABLE \"CARD\" RENAME TO \"CARD_TEMP\"");
        db.execSQL("CREATE TABLE \"CARD\" (\"ID\" TEXT PRIMARY KEY NOT NULL ,\"NAME\" TEXT NOT NULL ,\"TYPE\" TEXT,\"RARITY\" TEXT,\"COST\" INTEGER,\"ATTACK\" INTEGER,\"DURABILITY\" INTEGER,\"HEALTH\" INTEGER,\"TEXT\" TEXT,\"FLAVOR\" TEXT,\"ARTIST\" TEXT,\"COLLECTIBLE\" INTEGER,\"RACE\" TEXT,\"CARD_CLASS\" TEXT,\"MULTI_CLASS_GROUP\" TEXT,\"IMAGE\" TEXT,\"SET\" TEXT,\"ENTOURAGE\" TEXT,\"IMAGE_XOFFSET\" INTEGER,\"IMAGE_YOFFSET\" INTEGER,\"EUROPE_NORMAL_COUNT\" INTEGER,\"EUROPE_GOLDEN_COUNT\" INTEGER,\"AMERICAS_NORMAL_COUNT\" INTEGER,\"AMERICAS_GOLDEN_COUNT\" INTEGER,\"ASIA_NORMAL_COUNT\" INTEGER,\"ASIA_GOLDEN_COUNT\" INTEGER,\"RATING\" INTEGER,\"SEARCH\" TEXT);");
        // Columns are matched by position, so PLAYER_CLASS in the SELECT list lands in CARD_CLASS.
        // Both lists must keep the same length and order, or values shift into the wrong columns
        // or the insert fails.
        db.execSQL("INSERT INTO \"CARD\" (\"ID\", \"NAME\", \"TYPE\", \"RARITY\", \"COST\", \"ATTACK\", \"DURABILITY\", \"HEALTH\", \"TEXT\", \"FLAVOR\", \"ARTIST\", \"COLLECTIBLE\", \"RACE\", \"CARD_CLASS\", \"MULTI_CLASS_GROUP\", \"IMAGE\", \"SET\", \"ENTOURAGE\", \"IMAGE_XOFFSET\", \"IMAGE_YOFFSET\", \"EUROPE_NORMAL_COUNT\", \"EUROPE_GOLDEN_COUNT\", \"AMERICAS_NORMAL_COUNT\", \"AMERICAS_GOLDEN_COUNT\", \"ASIA_NORMAL_COUNT\", \"ASIA_GOLDEN_COUNT\", \"RATING\", \"SEARCH\") SELECT " +
                "\"ID\", \"NAME\", \"TYPE\", \"RARITY\", \"COST\", \"ATTACK\", \"DURABILITY\", \"HEALTH\", \"TEXT\", \"FLAVOR\", \"ARTIST\", \"COLLECTIBLE\", \"RACE\", \"PLAYER_CLASS\", \"MULTI_CLASS_GROUP\", \"IMAGE\", \"SET\", \"ENTOURAGE\", \"IMAGE_XOFFSET\", \"IMAGE_YOFFSET\", \"EUROPE_NORMAL_COUNT\", \"EUROPE_GOLDEN_COUNT\", \"AMERICAS_NORMAL_COUNT\", \"AMERICAS_GOLDEN_COUNT\", \"ASIA_NORMAL_COUNT\", \"ASIA_GOLDEN_COUNT\", \"RATING\", \"SEARCH\" " +
                "FROM \"CARD_TEMP\";");
        // Dropping CARD_TEMP only after the copy means the old rows are still there if the insert
        // above throws.
        db.execSQL("DROP TABLE \"CARD_TEMP\"");
    }
}
