/*
 * Tests PreferencesActivity: region checkboxes, the import region choice, backup and restore, and
 * collection import from XML. Each test opens the activity on freshly loaded cards. The pick
 * helper plays the system file picker: it checks the picker's action and returns the file's Uri as
 * a result. File work finishes off the main thread, so the tests wait until a snackbar message
 * appears and then read it.
 */
package branobex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import at.renrovia.branobex.R;

import com.google.common.collect.ImmutableSet;
import com.google.common.io.Files;

import branobex.AppTestCase;
import branobex.BranoBexApplication;
import branobex.dao.ArenaRun;
import branobex.dao.Card;
import branobex.dao.DeckEntry;
import branobex.utils.CardManager;
import branobex.utils.Preferences;
import branobex.view.preferences.CheckboxPreferenceItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PreferencesActivityTest extends AppTestCase {
    private CardManager cardManager;
    private PreferencesActivity activity;

    @Before
    public void open() throws Exception {
        cardManager = loadCards();
        activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
    }

    /**
     * Taps the row, and answers the file picker it opens with the file, as Android does.
     */
    private void pick(int row, String action, File file) {
        activity.findViewById(row).performClick();
        // The picker intent is recorded rather than started.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private String snackbar() {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null until a snackbar has been shown, which is what idleUntil polls on.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void theLastCheckedRegionCannotBeUnticked() {
        Preferences preferences = Preferences.getInstance(app);
        CheckboxPreferenceItem europe = activity.findViewById(R.id.preferences_region_europe);
        CheckboxPreferenceItem americas = activity.findViewById(R.id.preferences_region_americas);
        CheckboxPreferenceItem asia = activity.findViewById(R.id.preferences_region_asia);

        // All three regions start checked; two clicks leave only Asia.
        europe.performClick();
        americas.performClick();
        assertEquals(ImmutableSet.of("Asia"), preferences.getStringSet("regions"));

        // Unticking the last region is refused: the box stays checked and the set is unchanged.
        asia.performClick();
        assertTrue(asia.isChecked());
        assertEquals(ImmutableSet.of("Asia"), preferences.getStringSet("regions"));

        europe.performClick();
        assertEquals(ImmutableSet.of("Europe", "Asia"), preferences.getStringSet("regions"));
    }

    @Test
    public void aBackupRestoresTheDataItHolds() throws Exception {
        Card idol = cardManager.getCard("BBX_OG_01");
        // State worth restoring later: a regular copy, a deck and an arena run.
        idol.setRegularCount(1);
        app.getDaoSession().getCardDao().insertOrReplace(idol);
        DeckEntry deck = storeDeck("Spells", "Mage", BranoBexApplication.WILD, "BBX_SW_01;BBX_OG_01");
        app.getDaoSession().getArenaRunDao().insert(new ArenaRun(null, 0, new Date(5000), "Rogue", false, 3, 3, 50, 0, "OG", ""));
        File file = new File(app.getCacheDir(), "backup.json");

        pick(R.id.preferences_backup_file, Intent.ACTION_CREATE_DOCUMENT, file);
        idleUntil(() -> snackbar() != null);
        assertEquals("Backup written", snackbar());
        JSONObject backup = new JSONObject(Files.asCharSource(file, StandardCharsets.UTF_8).read());
        assertEquals(2, backup.getInt("version"));
        // Every card is written, not only those with copies.
        assertEquals(32, backup.getJSONArray("cards").length());
        assertEquals("Spells", backup.getJSONArray("deckEntries").getJSONObject(0).getString(DeckEntry.FIELD_TITLE));
        assertEquals("BBX_SW_01;BBX_OG_01", backup.getJSONArray("decks").getJSONObject(0).getString("cards"));
        assertEquals(1, backup.getJSONArray("runs").length());

        // the data changes after the backup
        idol.setRegularCount(0);
        idol.increaseGoldenCount();
        app.getDaoSession().getCardDao().insertOrReplace(idol);
        app.getDaoSession().getDeckEntryDao().deleteAll();
        app.getDaoSession().getDeckDao().deleteAll();
        app.getDaoSession().getArenaRunDao().deleteAll();

        // A new activity starts without the earlier snackbar, so the wait sees only the restore's
        // message.
        activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        pick(R.id.preferences_restore_file, Intent.ACTION_OPEN_DOCUMENT, file);
        idleUntil(() -> snackbar() != null);
        assertEquals("Data restored", snackbar());
        app.getDaoSession().clear();
        Card restored = app.getDaoSession().getCardDao().load("BBX_OG_01");
        assertEquals(Integer.valueOf(1), restored.getEuropeRegularCount());
        // The golden copy added after the backup is undone, back to 0.
        assertEquals(Integer.valueOf(0), restored.getEuropeGoldenCount());
        assertEquals("BBX_SW_01;BBX_OG_01", app.getDaoSession().getDeckEntryDao().load(deck.getId()).getCurrentDeck().get().getCards());
        assertEquals(1, app.getDaoSession().getArenaRunDao().count());

        // a newer backup format is refused and changes nothing
        Files.asCharSink(file, StandardCharsets.UTF_8).write("{\"version\": 3, \"cards\": [], \"deckEntries\": [], \"decks\": []}");
        activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        pick(R.id.preferences_restore_file, Intent.ACTION_OPEN_DOCUMENT, file);
        idleUntil(() -> snackbar() != null);
        assertEquals("The file could not be read", snackbar());
        // The deck entry restored above is still there, so nothing was deleted.
        assertEquals(1, app.getDaoSession().getDeckEntryDao().count());
    }

    @Test
    public void theImportRegionIsChosenFromTheRegions() {
        activity.findViewById(R.id.preferences_import_region).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, 2, 2);

        assertEquals(2, Preferences.getInstance(app).getInt("importRegion"));
        TextView description = activity.findViewById(R.id.preferences_import_region).findViewById(R.id.preference_item_description);
        assertEquals("Asia", description.getText().toString());
    }

    @Test
    public void anXmlCollectionLandsInTheImportRegionOnly() throws Exception {
        // Import region 1; the assertions below read it as the Americas counts.
        Preferences.getInstance(app).set("importRegion", 1);
        Card scribe = cardManager.getCard("BBX_CORE_03");
        // Two copies in both regions, so the effect of the import on each region can be told
        // apart.
        scribe.setAmericasRegularCount(2);
        scribe.setEuropeRegularCount(2);
        app.getDaoSession().getCardDao().insertOrReplace(scribe);
        File file = new File(app.getCacheDir(), "collection.xml");
        Files.asCharSink(file, StandardCharsets.UTF_8).write("<CardCollection><Cards>"
                + "<Card><Id>BBX_OG_01</Id><NormalCount>1</NormalCount><GoldenCount>0</GoldenCount></Card>"
                + "<Card><Id>UNKNOWN_01</Id><NormalCount>2</NormalCount><GoldenCount>2</GoldenCount></Card>"
                + "<Card><Id>BBX_GVG_01</Id><NormalCount>1</NormalCount><GoldenCount>1</GoldenCount></Card>"
                + "</Cards></CardCollection>");

        // Entries: BBX_OG_01 with 1 normal, an id that matches no card, and BBX_GVG_01 with 1
        // normal and 1 golden; the unknown id does not stop the import.
        pick(R.id.preferences_import_dust_utility, Intent.ACTION_OPEN_DOCUMENT, file);
        idleUntil(() -> snackbar() != null);

        assertEquals("Data restored", snackbar());
        app.getDaoSession().clear();
        Card idol = app.getDaoSession().getCardDao().load("BBX_OG_01");
        assertEquals(Integer.valueOf(1), idol.getAmericasRegularCount());
        // Europe counts for a listed card are left alone; only the import region takes the file's
        // numbers.
        assertEquals(Integer.valueOf(0), idol.getEuropeRegularCount());
        assertEquals(Integer.valueOf(1), app.getDaoSession().getCardDao().load("BBX_GVG_01").getAmericasGoldenCount());
        // a card the file leaves out is cleared in that region only
        Card storedScribe = app.getDaoSession().getCardDao().load("BBX_CORE_03");
        assertEquals(Integer.valueOf(0), storedScribe.getAmericasRegularCount());
        assertEquals(Integer.valueOf(2), storedScribe.getEuropeRegularCount());
        // The activity stays open after an import.
        assertFalse(activity.isFinishing());
    }
}
