/*
 * Checks start-up in the application Robolectric provides. It covers the defaults written to
 * preferences, the database file and its schema version, and loading the bundled card list into
 * the database while keeping a count stored beforehand. It also checks that the next start reads
 * the cards from the database. A second test builds database files at schema versions 10 to 12 by
 * hand and lets initDatabase upgrade each one to 13. It then checks that the renamed class and
 * count columns kept their values.
 */
package branobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.google.common.collect.ImmutableSet;

import branobex.dao.ArenaRunDao;
import branobex.dao.Card;
import branobex.dao.CardDao;
import branobex.dao.DeckDao;
import branobex.dao.DeckEntryDao;
import branobex.utils.CardManager;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;

public class AppStartTest extends AppTestCase {

    /**
     * The raw SQLiteDatabase under greenDAO, used for plain SQL and for reading the schema
     * version.
     */
    private SQLiteDatabase database() {
        return (SQLiteDatabase) app.getDaoSession().getDatabase().getRawDatabase();
    }

    @Test
    public void startWritesDefaultsCreatesDatabaseAndLoadsCardsKeepingCounts() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(ImmutableSet.of("Europe", "Americas", "Asia"), preferences.getStringSet("regions", null));
        assertEquals(0, preferences.getInt("region", -1));
        assertEquals(1, preferences.getInt("mode", -1));
        assertEquals(0, preferences.getInt("importRegion", -1));
        assertTrue(app.getDatabasePath("branobex.db").exists());
        assertEquals(13, database().getVersion());

        // a count the user had before this card list was loaded
        database().execSQL("INSERT INTO CARD (ID, NAME, AMERICAS_GOLDEN_COUNT) VALUES (?, ?, ?)",
                new Object[]{"BBX_OG_01", "Old name", 1});

        CardManager cardManager = loadCards();

        // 32 cards in total, of which 32 - 29 = 3 are not collectible.
        assertEquals(32, cardManager.getCards().size());
        assertEquals(29, cardManager.getCollectibleCards().size());
        assertEquals(32, app.getDaoSession().getCardDao().count());
        assertEquals(56, preferences.getInt("loadedVersion", 0));
        Card idol = cardManager.getCard("BBX_OG_01");
        assertEquals("Whispering Idol", idol.getName());
        assertEquals(Integer.valueOf(1), idol.getAmericasGoldenCount());
        Card broker = cardManager.getCard(70012);
        // Looked up by the numeric dbfId instead of the string id.
        assertEquals("Mage;Rogue;Warlock", broker.getCardClass());
        assertEquals("Minion", broker.getType());
        assertEquals("LEGACY", cardManager.getCard("BBX_LEG_01").getSet());
        // Only one related id, so no ';' separator appears in the value.
        assertEquals("BBX_TOK_01", cardManager.getCard("BBX_NAXX_01").getEntourage());
        assertFalse(cardManager.getCard("BBX_TOK_01").getCollectible());

        // a later start reads the cards from the database
        database().execSQL("UPDATE CARD SET NAME = ? WHERE ID = ?", new Object[]{"Renamed", "BBX_OG_01"});
        // Dropping the singletons and running onCreate again acts like a new process. The renamed
        // value can then only come from the database row, not from cards held in memory.
        dropSingletons();
        app.onCreate();
        assertEquals("Renamed", loadCards().getCard("BBX_OG_01").getName());
    }

    @Test
    public void oldDatabasesUpgradeToSchema13KeepingCounts() {
        // Column list of the version 10 card table. The tables for versions 11 and 12 are derived
        // from it by renaming columns.
        String old = "ID TEXT PRIMARY KEY NOT NULL, NAME TEXT NOT NULL, TYPE TEXT, RARITY TEXT, COST INTEGER, ATTACK INTEGER, DURABILITY INTEGER, HEALTH INTEGER, TEXT TEXT, FLAVOR TEXT, ARTIST TEXT, COLLECTIBLE INTEGER, RACE TEXT, PLAYER_CLASS TEXT, MULTI_CLASS_GROUP TEXT, IMAGE TEXT, \"SET\" TEXT, ENTOURAGE TEXT, IMAGE_XOFFSET INTEGER, IMAGE_YOFFSET INTEGER, EUROPE_NORMAL_COUNT INTEGER, EUROPE_GOLDEN_COUNT INTEGER, AMERICAS_NORMAL_COUNT INTEGER, AMERICAS_GOLDEN_COUNT INTEGER, ASIA_NORMAL_COUNT INTEGER, ASIA_GOLDEN_COUNT INTEGER, RATING INTEGER, SEARCH TEXT";
        // Indexed by version - 10. Version 10 keeps PLAYER_CLASS, 11 renames it to CARD_CLASS, and
        // 12 also renames NORMAL to REGULAR and drops SEARCH.
        String[] cardTables = {
                old,
                old.replace("PLAYER_CLASS", "CARD_CLASS"),
                old.replace("PLAYER_CLASS", "CARD_CLASS").replace("NORMAL", "REGULAR").replace(", SEARCH TEXT", "")};
        for (int version = 10; version <= 12; version++) {
            String table = cardTables[version - 10];
            // The insert must name the columns as they are at that version; for example, version
            // 11 gives CARD_CLASS and EUROPE_NORMAL_COUNT.
            String normal = version == 12 ? "REGULAR" : "NORMAL";
            String cardClass = version == 10 ? "PLAYER_CLASS" : "CARD_CLASS";

            app.deleteDatabase("branobex.db");
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("branobex.db"), null);
            db.execSQL("CREATE TABLE CARD (" + table + ")");
            // Only the class and two counts are filled in, and these are exactly the values the
            // upgraded row must still hold.
            db.execSQL("INSERT INTO CARD (ID, NAME, " + cardClass + ", EUROPE_" + normal + "_COUNT, ASIA_GOLDEN_COUNT) VALUES (?, ?, ?, ?, ?)",
                    new Object[]{"BBX_OG_01", "Whispering Idol", "Mage", 2, 1});
            StandardDatabase wrapped = new StandardDatabase(db);
            DeckEntryDao.createTable(wrapped, false);
            DeckDao.createTable(wrapped, false);
            // Only the version 12 file gets an arena run table. Either way the run count is 0
            // after the upgrade.
            if (version == 12) {
                ArenaRunDao.createTable(wrapped, false);
            }
            db.setVersion(version);
            // The file is closed before initDatabase opens it again and upgrades it from the
            // stored version.
            db.close();

            app.initDatabase();

            assertEquals(13, database().getVersion());
            CardDao cardDao = app.getDaoSession().getCardDao();
            Card card = cardDao.load("BBX_OG_01");
            assertEquals("Mage", card.getCardClass());
            assertEquals(Integer.valueOf(2), card.getEuropeRegularCount());
            assertEquals(Integer.valueOf(1), card.getAsiaGoldenCount());
            assertEquals(0, app.getDaoSession().getArenaRunDao().count());
        }
    }
}
