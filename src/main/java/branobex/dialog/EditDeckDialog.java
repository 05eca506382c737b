/*
 * Keeps a deck entry's title, comment and optional rating in fragment arguments and fills the
 * dialog's fields from them when the dialog is built. OK reads the three fields back and passes
 * them to the activity. Cancel only closes the dialog.
 */
package branobex.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import at.renrovia.branobex.R;

import branobex.dao.DeckEntry;

/**
 * Edits the title, comment and rating of a deck entry. The values go to the activity, which must
 * implement {@link OnEditDeckListener}.
 */
public class EditDeckDialog extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_COMMENT = "comment";
    private static final String ARG_RATING = "rating";

    /**
     * Only these three values go into the argument Bundle, not the entry itself, so the dialog can
     * be rebuilt from its arguments.
     */
    public static EditDeckDialog newInstance(DeckEntry deckEntry) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, deckEntry.getTitle());
        arguments.putString(ARG_COMMENT, deckEntry.getComment());
        // An entry without a rating shows no stars.
        if (deckEntry.getRating() != null) {
            arguments.putFloat(ARG_RATING, deckEntry.getRating());
        }
        EditDeckDialog dialog = new EditDeckDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(requireContext(), R.layout.dialog_edit_deck, null);
        EditText title = view.findViewById(R.id.edit_deck_title);
        EditText comment = view.findViewById(R.id.edit_deck_comment);
        RatingBar rating = view.findViewById(R.id.edit_deck_rating);

        Bundle arguments = getArguments();
        title.setText(arguments.getString(ARG_TITLE));
        comment.setText(arguments.getString(ARG_COMMENT));
        // A missing rating reads as 0, the empty bar. On OK, the bar's float is boxed into the
        // Float argument, so an entry that had no rating comes back as 0 and not as null.
        rating.setRating(arguments.getFloat(ARG_RATING, 0));

        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.menu_edit)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ((OnEditDeckListener) getActivity())
                        .onEditDeck(title.getText().toString(), comment.getText().toString(), rating.getRating()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public interface OnEditDeckListener {
        void onEditDeck(String title, String comment, Float rating);
    }
}
