/*
 * Tests DeckBuilderActivity against the card set from loadCards and a stored deck entry holding
 * one card. Before each test a builder is opened on that entry. The tests drive it through row
 * clicks in its two lists and through menu items, then read state back through the DAO session.
 * Each read-back first clears the session so values come from the database, not from cached
 * objects. Saves happen on leaving, so most checks follow controller.pause().stop().destroy().
 */
package branobex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import branobex.AppTestCase;
import branobex.BranoBexApplication;
import branobex.dao.Deck;
import branobex.dao.DeckEntry;
import branobex.dialog.EditDeckDialog;
import branobex.utils.DeckString;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DeckBuilderActivityTest extends AppTestCase {
    private DeckEntry entry;
    /**
     * Kept so a test can run the rest of the lifecycle, which is what saves the deck.
     */
    private ActivityController<DeckBuilderActivity> controller;
    private DeckBuilderActivity builder;

    @Before
    public void openBuilder() throws Exception {
        loadCards();
        // One card in the stored deck, which is why the counter starts at "1/30" and the deck list
        // at one row.
        entry = storeDeck("Spells", "Mage", BranoBexApplication.WILD, "BBX_SW_01");
        controller = Robolectric.buildActivity(DeckBuilderActivity.class, DeckBuilderActivity.createIntent(app, entry.getId())).setup();
        builder = controller.get();
    }

    /**
     * The adapter is cast to a raw holder type so bindViewHolder can be called directly.
     */
    @SuppressWarnings("unchecked")
    private static void clickRow(RecyclerView list, String name, int layout) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder of view type 0 is created and bound for each position, so this works
            // without the list being laid out or scrolled.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            // Card rows carry their name in builder_card_name and deck rows in builder_deck_name;
            // the match must be exact.
            if (((TextView) holder.itemView.findViewById(layout == R.id.builder_card_layout ? R.id.builder_card_name : R.id.builder_deck_name)).getText().toString().equals(name)) {
                // Only the first matching row is clicked, so adding two copies needs two calls.
                holder.itemView.findViewById(layout).performClick();
                return;
            }
        }
        // No row carries the name: the test fails with the name as its message.
        throw new AssertionError(name);
    }

    private String counter() {
        return ((TextView) builder.findViewById(R.id.overview_counter)).getText().toString();
    }

    @Test
    public void cardsOfTheHeroGoIntoTheDeckUpToTheirLimitAndLeavingSavesARevision() {
        // Mage and Neutral cards of every set
        assertEquals(11, builder.cardList.getAdapter().getItemCount());
        assertEquals(1, builder.deckList.getAdapter().getItemCount());
        assertEquals("1/30", counter());

        // Four clicks raise the counter only from 1 to 3, since copies beyond a card's limit are
        // refused.
        clickRow(builder.cardList, "Whispering Idol", R.id.builder_card_layout);
        clickRow(builder.cardList, "Whispering Idol", R.id.builder_card_layout);
        clickRow(builder.cardList, "Harbor Ledger", R.id.builder_card_layout);
        clickRow(builder.cardList, "Harbor Ledger", R.id.builder_card_layout);
        assertEquals("3/30", counter());
        // A click on a deck row takes one copy out, 3/30 down to 2/30.
        clickRow(builder.deckList, "Harbor Ledger", R.id.builder_deck_layout);
        assertEquals("2/30", counter());
        assertEquals("Total: 1700 dust", ((TextView) builder.findViewById(R.id.overview_total)).getText().toString());

        builder.findViewById(R.id.overview_header).performClick();
        // One second of virtual time lets the bottom sheet's expand animation settle before its
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(builder.bottomSheet).getState());

        // Leaving saves the changed deck as a second revision next to the stored one.
        controller.pause().stop().destroy();
        // Without clearing, load could return the cached entry instead of what was written.
        app.getDaoSession().clear();
        DeckEntry stored = app.getDaoSession().getDeckEntryDao().load(entry.getId());
        assertEquals(2, stored.getSortedDecks().size());
        assertEquals("BBX_SW_01;BBX_OG_01", stored.getCurrentDeck().get().getCards());
    }

    @Test
    public void aDeletedDeckClosesTheBuilder() {
        // The id one past the stored entry matches no deck; only create() runs, and the activity
        // must already be finishing.
        ActivityController<DeckBuilderActivity> gone = Robolectric.buildActivity(DeckBuilderActivity.class, DeckBuilderActivity.createIntent(app, entry.getId() + 1)).create();
        assertTrue(gone.get().isFinishing());
        gone.destroy();
    }

    @Test
    public void editingStoresTitleCommentAndRating() {
        shadowOf(builder).clickMenuItem(R.id.menu_edit);
        idle();
        // The edit dialog is found by its fragment tag, the dialog class's simple name.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) builder.getSupportFragmentManager()
                .findFragmentByTag(EditDeckDialog.class.getSimpleName())).getDialog();
        assertEquals("Spells", ((EditText) dialog.findViewById(R.id.edit_deck_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_deck_title)).setText("Tempo");
        ((EditText) dialog.findViewById(R.id.edit_deck_comment)).setText("Fast");
        ((RatingBar) dialog.findViewById(R.id.edit_deck_rating)).setRating(3.5f);
        // The positive button stores title, comment and rating and updates the overview views
        // checked below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        app.getDaoSession().clear();
        DeckEntry stored = app.getDaoSession().getDeckEntryDao().load(entry.getId());
        assertEquals("Tempo", stored.getTitle());
        assertEquals("Fast", stored.getComment());
        assertEquals(Float.valueOf(3.5f), stored.getRating());
        assertEquals("Tempo", ((TextView) builder.findViewById(R.id.overview_name)).getText().toString());
        assertEquals("Fast", ((TextView) builder.findViewById(R.id.overview_comment)).getText().toString());
    }

    @Test
    public void theHistoryShowsEachRevisionsAddedAndRemovedCards() {
        // A second revision, stamped one second later so it sorts after the stored one; against
        // BBX_SW_01 it adds two cards and removes one.
        app.getDaoSession().getDeckDao().insert(new Deck(null, entry.getId(), "BBX_OG_01;BBX_GANGS_01", new Date(System.currentTimeMillis() + 1000)));
        shadowOf(builder).clickMenuItem(R.id.menu_history);
        // Robolectric records rather than starts the history activity, so the captured intent is
        // handed to a new controller.
        Intent intent = shadowOf(builder).getNextStartedActivity();

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.history_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second revision.
        RecyclerView.ViewHolder second = list.getAdapter().createViewHolder(list, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(second, 1);

        assertEquals("Revision 2", ((TextView) second.itemView.findViewById(R.id.history_item_iteration)).getText().toString());
        TableLayout added = second.itemView.findViewById(R.id.history_item_added_layout);
        TableLayout removed = second.itemView.findViewById(R.id.history_item_removed_layout);
        // Rows of two added cards (BBX_OG_01, BBX_GANGS_01) and one removed card (BBX_SW_01).
        assertEquals(2, ((TableRow) added.getChildAt(0)).getChildCount());
        assertEquals(1, ((TableRow) removed.getChildAt(0)).getChildCount());
    }

    @Test
    public void exportPutsTheTitleAndTheDeckCodeOnTheClipboard() throws Exception {
        shadowOf(builder).clickMenuItem(R.id.menu_export_deck);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds two lines: "### " plus the title, then the base64 deck code, decoded back
        // to check cards and hero.
        String[] lines = clipboard.getPrimaryClip().getItemAt(0).getText().toString().split("\n");
        assertEquals("### Spells", lines[0]);
        DeckString code = DeckString.createFromBase64(lines[1]);
        assertEquals("BBX_SW_01", code.getCards());
        assertEquals("Mage", code.getHero());
        // The snackbar appears only once the main looper runs.
        idle();
        TextView message = builder.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Deck code copied", message.getText().toString());
    }

    @Test
    public void cardsAddedAfterAnExportAreSavedAsAnotherRevisionOnLeaving() {
        clickRow(builder.cardList, "Whispering Idol", R.id.builder_card_layout);
        shadowOf(builder).clickMenuItem(R.id.menu_export_deck);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickRow(builder.cardList, "Harbor Ledger", R.id.builder_card_layout);
        controller.pause().stop().destroy();

        app.getDaoSession().clear();
        DeckEntry stored = app.getDaoSession().getDeckEntryDao().load(entry.getId());
        // Three revisions: the stored one, one matching the deck at export time, and one saved on
        // leaving for the card added after.
        assertEquals(3, stored.getSortedDecks().size());
        assertEquals("BBX_SW_01;BBX_SW_01;BBX_OG_01", stored.getCurrentDeck().get().getCards());
    }
}
