/*
 * Imports a collection from an XML file in place of a JSON backup. It replaces the regular and
 * golden card counts for one region only, the one saved under Preferences.IMPORT_REGION. It
 * overrides doRestore, so it runs inside the inherited ImportTask and reports to the same
 * RestoreListener. Decks, deck entries and arena runs are left as they are, and counts for the
 * other regions stay as they were.
 */
package branobex.fragment;

import android.content.Context;

import branobex.dao.Card;
import branobex.model.XmlCollection;
import branobex.utils.CardManager;
import branobex.utils.Preferences;
import branobex.utils.Region;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import timber.log.Timber;

public class ImportFragment extends RestoreFragment {
    protected Integer doRestore() throws Exception {
        // requireContext throws if the fragment is detached. ImportTask catches that and reports
        // failure.
        Context context = requireContext();
        InputStream stream = context.getContentResolver().openInputStream(restoreUri);
        Serializer serializer = new Persister();
        // A parse error throws here, and ImportTask then reports failure before any card is
        // changed. Closing the reader closes the stream as well.
        XmlCollection collection;
        try (Reader reader = new InputStreamReader(stream)) {
            collection = serializer.read(XmlCollection.class, reader);
        }

        updateCards(collection);

        return STATE_SUCCESS;
    }

    /**
     * Two passes: first the chosen region is zeroed on every known card, then the counts from the
     * file are applied. A card absent from the file therefore ends at 0 for that region. For
     * example, Europe regular 2 becomes 0 while the other regions keep their counts.
     */
    protected void updateCards(XmlCollection collection) {
        Preferences preferences = Preferences.getInstance(getContext());
        int region = preferences.getInt(Preferences.IMPORT_REGION);

        CardManager cardManager = CardManager.getInstance(getContext());

        for (Card card : cardManager.getCards()) {
            // A region outside the three changes no counts, yet all cards are still written back
            // below.
            switch (region) {
                case Region.EUROPE:
                    card.setEuropeRegularCount(0);
                    card.setEuropeGoldenCount(0);
                    break;
                case Region.AMERICAS:
                    card.setAmericasRegularCount(0);
                    card.setAmericasGoldenCount(0);
                    break;
                case Region.ASIA:
                    card.setAsiaRegularCount(0);
                    card.setAsiaGoldenCount(0);
                    break;
            }
        }

        for (XmlCollection.Cards.Card xmlCard : collection.getCards().getList()) {
            // A card id the manager does not know is logged and skipped, and the rest of the
            // import goes on.
            Card card = cardManager.getCard(xmlCard.getId());

            if (card == null) {
                Timber.d("Failed to import card with the id %s", xmlCard.getId());
            } else {
                switch (region) {
                    case Region.EUROPE:
                        card.setEuropeGoldenCount(xmlCard.getGoldenCount());
                        card.setEuropeRegularCount(xmlCard.getNormalCount());
                        break;
                    case Region.AMERICAS:
                        card.setAmericasGoldenCount(xmlCard.getGoldenCount());
                        card.setAmericasRegularCount(xmlCard.getNormalCount());
                        break;
                    case Region.ASIA:
                        card.setAsiaGoldenCount(xmlCard.getGoldenCount());
                        card.setAsiaRegularCount(xmlCard.getNormalCount());
                        break;
                }
            }
        }

        // Every card, changed or not, is written back in one transaction.
        application
                .getDaoSession()
                .getCardDao()
                .insertOrReplaceInTx(cardManager.getCards());
    }
}
