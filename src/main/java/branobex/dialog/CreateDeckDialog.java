/*
 * Shows a single-choice list of the heroes from DeckUtils, with one button for each game mode. The
 * tapped row is stored in heroIndex. Either button sends the hero at that index and its mode
 * constant to the target fragment. heroIndex starts at 0, so the first hero is preselected and is
 * used if no row is tapped.
 */
package branobex.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import at.renrovia.branobex.R;

import branobex.BranoBexApplication;
import branobex.utils.DeckUtils;

import java.util.List;

/**
 * Asks for the hero of a new deck; its two buttons pick the game mode. The choice goes to the
 * target fragment, which must implement {@link OnCreateDeckListener}.
 */
public class CreateDeckDialog extends DialogFragment {
    private final List<String> heroes = DeckUtils.getHeroes();
    /**
     * Index into heroes of the checked row. It is not put into any Bundle, so a newly made dialog
     * starts again at 0.
     */
    private int heroIndex;

    public static CreateDeckDialog newInstance() {
        return new CreateDeckDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.create_deck_title)
                .setSingleChoiceItems(heroes.toArray(new String[0]), heroIndex, (dialog, which) -> heroIndex = which)
                .setPositiveButton(R.string.mode_standard, (dialog, which) -> createDeck(BranoBexApplication.STANDARD))
                .setNeutralButton(R.string.mode_wild, (dialog, which) -> createDeck(BranoBexApplication.WILD))
                .create();
    }

    /**
     * Throws ClassCastException if the target fragment does not implement the listener, and
     * NullPointerException if no target fragment is set.
     */
    private void createDeck(int gameMode) {
        ((OnCreateDeckListener) getTargetFragment()).onCreateDeck(heroes.get(heroIndex), gameMode);
    }

    public interface OnCreateDeckListener {
        void onCreateDeck(String hero, int gameMode);
    }
}
