/*
 * Rebuilds CARD with the table CardDao currently creates, moving each *_NORMAL_COUNT value into
 * *_REGULAR_COUNT and not copying SEARCH, then creates the ArenaRun table.
 */
package branobex.dao;

import org.greenrobot.greendao.database.Database;

public class DbMigration11 extends AbstractDbMigration {
    @Override
    public void onUpgrade(Database db) {
        db.execSQL("ALTER TABLE \"CARD\" RENAME TO \"CARD_TEMP\"");
        // Passing false omits IF NOT EXISTS, which works here because the rename above has just
        // freed the CARD name.
        CardDao.createTable(db, false);
        db.execSQL("INSERT INTO \"CARD\" (\"ID\", \"NAME\", \"TYPE\", \"RARITY\", \"COST\", \"ATTACK\", \"DURABILITY\", \"HEALTH\", \"TEXT\", \"FLAVOR\", \"ARTIST\", \"COLLECTIBLE\", \"RACE\", \"CARD_CLASS\", \"MULTI_CLASS_GROUP\", \"IMAGE\", \"SET\", \"ENTOURAGE\", \"IMAGE_XOFFSET\", \"IMAGE_YOFFSET\", \"EUROPE_REGULAR_COUNT\", \"EUROPE_GOLDEN_COUNT\", \"AMERICAS_REGULAR_COUNT\", \"AMERICAS_GOLDEN_COUNT\", \"ASIA_REGULAR_COUNT\", \"ASIA_GOLDEN_COUNT\", \"RATING\") SELECT " +
                "\"ID\", \"NAME\", \"TYPE\", \"RARITY\", \"COST\", \"ATTACK\", \"DURABILITY\", \"HEALTH\", \"TEXT\", \"FLAVOR\", \"ARTIST\", \"COLLECTIBLE\", \"RACE\", \"CARD_CLASS\", \"MULTI_CLASS_GROUP\", \"IMAGE\", \"SET\", \"ENTOURAGE\", \"IMAGE_XOFFSET\", \"IMAGE_YOFFSET\", \"EUROPE_NORMAL_COUNT\", \"EUROPE_GOLDEN_COUNT\", \"AMERICAS_NORMAL_COUNT\", \"AMERICAS_GOLDEN_COUNT\", \"ASIA_NORMAL_COUNT\", \"ASIA_GOLDEN_COUNT\", \"RATING\" " +
                "FROM \"CARD_TEMP\";");
        db.execSQL("DROP TABLE \"CARD_TEMP\"");

        // Also created without IF NOT EXISTS, so this step expects the ArenaRun table to be absent
        // before the upgrade.
        ArenaRunDao.createTable(db, false);
    }
}
