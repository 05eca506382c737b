/*
 * Tests the deck list screen: decks are stored through the test base, the fragment is shown, and
 * rows are read by binding holders from its adapter. Cost figures come from card rarities and
 * owned counts, a new deck comes from the create dialog, a swipe deletes a deck entry and its deck
 * until the snackbar undo restores them, and a deck code on the clipboard shows an import button
 * that turns it into a deck.
 */
package branobex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import branobex.AppTestCase;
import branobex.BranoBexApplication;
import branobex.adapter.DeckListAdapter;
import branobex.dao.DeckEntry;
import branobex.dao.DeckEntryDao;
import branobex.dialog.CreateDeckDialog;
import branobex.utils.CardManager;
import branobex.utils.DeckString;
import branobex.utils.Event;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

public class DeckListFragmentTest extends AppTestCase {
    private DeckEntryDao deckEntryDao;

    @Before
    public void load() throws Exception {
        loadCards();
        deckEntryDao = app.getDaoSession().getDeckEntryDao();
    }

    /**
     * Binds a fresh holder at the position so a row's text can be read without a laid-out list.
     */
    private static View row(DeckListFragment screen, int position) {
        RecyclerView.Adapter<DeckListAdapter.ViewHolder> adapter = screen.deckList.getAdapter();
        DeckListAdapter.ViewHolder holder = adapter.createViewHolder(screen.deckList, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDecksWithTheirFiguresAndSaysWhenThereAreNone() {
        DeckListFragment screen = show(R.id.builder);
        // With no stored decks the empty view replaces the list.
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(View.GONE, screen.deckList.getVisibility());

        // two rare spells, a rare minion and a legendary: 200 + 100 + 1600 dust
        storeDeck("Spells", "Mage", BranoBexApplication.WILD, "BBX_SW_01;BBX_SW_01;BBX_GANGS_01;BBX_OG_01");
        // Owning the legendary leaves only the three rares missing: 1900 - 1600 = 300 dust.
        CardManager.getInstance(app).getCard("BBX_OG_01").setRegularCount(1);
        // The import-finished event makes the screen reload its decks and owned counts.
        EventBus.getDefault().post(new Event.ImportFinished());

        assertEquals(View.GONE, screen.emptyView.getVisibility());
        View row = row(screen, 0);
        assertEquals("Spells", text(row, R.id.item_deck_name));
        assertEquals("Wild", text(row, R.id.item_deck_type));
        // The legendary and the rare minion count as minions, and the two copies of the rare spell
        // count as spells.
        assertEquals("2", text(row, R.id.item_deck_stat_minions));
        assertEquals("2", text(row, R.id.item_deck_stat_spells));
        assertEquals("0", text(row, R.id.item_deck_stat_weapons));
        assertEquals("Total: 1900 dust", text(row, R.id.item_deck_total));
        assertEquals("Missing: 300 dust", text(row, R.id.item_deck_remaining));
        ImageView hero = row.findViewById(R.id.item_deck_hero);
        assertEquals(R.drawable.hero_mage, shadowOf(hero.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theListTakesAnAdapterAgain() {
        DeckListFragment screen = show(R.id.builder);
        // Setting the adapter again must leave the empty-state handling working, so the empty view
        // still shows.
        screen.deckList.setAdapter(screen.deckList.getAdapter());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    @Test
    public void theAddButtonCreatesADeckForTheChosenHeroAndMode() {
        storeDeck("Older", "Rogue", BranoBexApplication.WILD, "");
        DeckListFragment screen = show(R.id.builder);

        screen.addDeckFab.performClick();
        idle();
        // The dialog is found by the tag of its class's simple name.
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag(CreateDeckDialog.class.getSimpleName());
        ListView heroes = ((AlertDialog) dialog.getDialog()).getListView();
        // Position 3 in the hero list is expected to be Mage.
        heroes.performItemClick(null, 3, 3);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        DeckEntry created = ((DeckListAdapter) screen.deckList.getAdapter()).getItem(0);
        assertEquals("Mage deck", created.getTitle());
        // The earlier Rogue deck plus the new one make 2 entries.
        assertEquals(2, deckEntryDao.count());
        DeckEntry stored = deckEntryDao.load(created.getId());
        assertEquals("Mage", stored.getHeroClass());
        // No mode was clicked, and the new deck is expected in standard.
        assertEquals(Integer.valueOf(BranoBexApplication.STANDARD), stored.getGameMode());
    }

    @Test
    public void aSwipedDeckIsDeletedUntilUndone() {
        DeckEntry older = storeDeck("Older", "Rogue", BranoBexApplication.WILD, "BBX_DAL_01");
        // Setting an early modified date makes Older sort below Newer whatever their creation
        // order.
        older.setModified(new Date(0));
        deckEntryDao.update(older);
        DeckEntry newer = storeDeck("Newer", "Mage", BranoBexApplication.WILD, "BBX_SW_01");
        DeckListFragment screen = show(R.id.builder);
        DeckListAdapter adapter = (DeckListAdapter) screen.deckList.getAdapter();
        assertEquals("Newer", adapter.getItem(0).getTitle());

        adapter.new ItemTouchHelperCallback().onSwiped(screen.deckList.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(1, adapter.getItemCount());
        assertNull(deckEntryDao.load(newer.getId()));
        // Deleting the entry also removes its deck, leaving only Older's.
        assertEquals(1, app.getDaoSession().getDeckDao().count());

        idle();
        // The snackbar is looked up from the window's decor view.
        screen.getActivity().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(2, adapter.getItemCount());
        assertEquals("Newer", adapter.getItem(0).getTitle());
        // Clearing the session forces the reload to read the restored deck from the database.
        app.getDaoSession().clear();
        assertEquals("BBX_SW_01", deckEntryDao.load(newer.getId()).getCurrentDeck().get().getCards());
    }

    @Test
    public void aDeckCodeOnTheClipboardBecomesADeck() throws Exception {
        DeckEntry source = storeDeck("Spells", "Mage", BranoBexApplication.STANDARD, "BBX_SW_01;BBX_SW_01;BBX_CORE_03");
        // A code exported from a stored deck, which is then deleted so the import is the only
        // deck.
        String code = DeckString.toString(DeckString.createFromDeckEntry(source));
        app.getDaoSession().getDeckDao().deleteAll();
        deckEntryDao.deleteAll();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("", "a shopping list"));
        DeckListFragment screen = show(R.id.builder);
        // Plain text is not a deck string, so the import button stays hidden.
        assertFalse(screen.hasValidDeckString());
        assertTrue(screen.importDeckFab.getVisibility() != View.VISIBLE);

        // A line starting with ### before the code supplies the imported deck's title.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "### Imported\n" + code));
        // The clipboard is checked on resume, so resuming again picks up the new clip.
        screen.onResume();
        idle();
        assertEquals(View.VISIBLE, screen.importDeckFab.getVisibility());
        screen.importDeckFab.performClick();

        DeckEntry imported = deckEntryDao.loadAll().get(0);
        assertEquals("Imported", imported.getTitle());
        assertEquals("Mage", imported.getHeroClass());
        assertEquals(Integer.valueOf(BranoBexApplication.STANDARD), imported.getGameMode());
        assertEquals("BBX_SW_01;BBX_SW_01;BBX_CORE_03", imported.getCurrentDeck().get().getCards());
        // Importing consumes the clip, leaving the clipboard empty.
        assertFalse(clipboard.hasPrimaryClip());
    }
}
