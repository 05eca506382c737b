package branobex.dao;

import org.greenrobot.greendao.database.Database;

public class DbMigration10 extends AbstractDbMigration {
    @Override
    public void onUpgrade(Database db) {
        // The table is rebuilt in four steps: rename, recreate from the current CardDao schema,
        // copy rows, drop the old copy. The rename must come first, or createTable without IF NOT
        // EXISTS would clash with CARD.
        db.execSQL("ALTER TABLE \"CARD\" RENAME TO \"CARD_TEMP\"");
        CardDao.createTable(db, false);
        // The old PLAYER_CLASS column is copied into CARD_CLASS. Every other column keeps its
        // name.
        db.execSQL("INSERT INTO \"CARD\" (\"ID\", \"NAME\", \"TYPE\", \"RARITY\", \"COST\", \"ATTACK\", \"DURABILITY\", \"HEALTH\", \"TEXT\", \"FLAVOR\", \"ARTIST\", \"COLLECTIBLE\", \"RACE\", \"CARD_CLASS\", \"MULTI_CLASS_GROUP\", \"IMAGE\", \"SET\", \"ENTOURAGE\", \"IMAGE_XOFFSET\", \"IMAGE_YOFFSET\", \"EUROPE_NORMAL_COUNT\", \"EUROPE_GOLDEN_COUNT\", \"AMERICAS_NORMAL_COUNT\", \"AMERICAS_GOLDEN_COUNT\", \"ASIA_NORMAL_COUNT\", \"ASIA_GOLDEN_COUNT\", \"RATING\", \"SEARCH\") SELECT " +
                "\"ID\", \"NAME\", \"TYPE\", \"RARITY\", \"COST\", \"ATTACK\", \"DURABILITY\", \"HEALTH\", \"TEXT\", \"FLAVOR\", \"ARTIST\", \"COLLECTIBLE\", \"RACE\", \"PLAYER_CLASS\", \"MULTI_CLASS_GROUP\", \"IMAGE\", \"SET\", \"ENTOURAGE\", \"IMAGE_XOFFSET\", \"IMAGE_YOFFSET\", \"EUROPE_NORMAL_COUNT\", \"EUROPE_GOLDEN_COUNT\", \"AMERICAS_NORMAL_COUNT\", \"AMERICAS_GOLDEN_COUNT\", \"ASIA_NORMAL_COUNT\", \"ASIA_GOLDEN_COUNT\", \"RATING\", \"SEARCH\" " +
                "FROM \"CARD_TEMP\";");
        db.execSQL("DROP TABLE \"CARD_TEMP\"");
    }
}
