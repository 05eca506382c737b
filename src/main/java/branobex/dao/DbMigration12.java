/*
 * Rebuilds CARD from CardDao's current table definition and copies the 27 listed columns across
 * under unchanged names.
 */
package branobex.dao;

import org.greenrobot.greendao.database.Database;

public class DbMigration12 extends AbstractDbMigration {
    @Override
    public void onUpgrade(Database db) {
        // The old table is moved aside first because CardDao.createTable below runs without IF NOT
        // EXISTS.
        db.execSQL("ALTER TABLE \"CARD\" RENAME TO \"CARD_TEMP\"");
        CardDao.createTable(db, false);
        // A column in the new CARD that is not named here gets its SQLite default, or NULL if it
        // has none, so a NOT NULL column without a default would make this insert fail.
        db.execSQL("INSERT INTO \"CARD\" (\"ID\", \"NAME\", \"TYPE\", \"RARITY\", \"COST\", \"ATTACK\", \"DURABILITY\", \"HEALTH\", \"TEXT\", \"FLAVOR\", \"ARTIST\", \"COLLECTIBLE\", \"RACE\", \"CARD_CLASS\", \"MULTI_CLASS_GROUP\", \"IMAGE\", \"SET\", \"ENTOURAGE\", \"IMAGE_XOFFSET\", \"IMAGE_YOFFSET\", \"EUROPE_REGULAR_COUNT\", \"EUROPE_GOLDEN_COUNT\", \"AMERICAS_REGULAR_COUNT\", \"AMERICAS_GOLDEN_COUNT\", \"ASIA_REGULAR_COUNT\", \"ASIA_GOLDEN_COUNT\", \"RATING\") SELECT " +
                "\"ID\", \"NAME\", \"TYPE\", \"RARITY\", \"COST\", \"ATTACK\", \"DURABILITY\", \"HEALTH\", \"TEXT\", \"FLAVOR\", \"ARTIST\", \"COLLECTIBLE\", \"RACE\", \"CARD_CLASS\", \"MULTI_CLASS_GROUP\", \"IMAGE\", \"SET\", \"ENTOURAGE\", \"IMAGE_XOFFSET\", \"IMAGE_YOFFSET\", \"EUROPE_REGULAR_COUNT\", \"EUROPE_GOLDEN_COUNT\", \"AMERICAS_REGULAR_COUNT\", \"AMERICAS_GOLDEN_COUNT\", \"ASIA_REGULAR_COUNT\", \"ASIA_GOLDEN_COUNT\", \"RATING\" " +
                "FROM \"CARD_TEMP\";");
        db.execSQL("DROP TABLE \"CARD_TEMP\"");
    }
}
