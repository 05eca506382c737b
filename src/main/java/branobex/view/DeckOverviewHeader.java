/*
 * Shows a deck's hero icon, title, a card counter against the allowed maximum and counts per card
 * type. setDeck sets the icon from the entry's hero class. update reads both deck and entry, so it
 * must follow setDeck.
 */
package branobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Multiset;

import branobex.dao.Deck;
import branobex.dao.DeckEntry;
import branobex.utils.DeckUtils;

public class DeckOverviewHeader extends RelativeLayout {

    /**
     * A deck containing this card id raises the counter's target from MAX_CARD_COUNT to
     * RENATHAL_MAX_CARD_COUNT.
     */
    private static final String RENATHAL_CARD_ID = "REV_018";
    private static final int RENATHAL_MAX_CARD_COUNT = 40;
    private static final int MAX_CARD_COUNT = 30;

    @BindView(R.id.overview_hero)
    ImageView hero;
    @BindView(R.id.overview_name)
    TextView name;
    @BindView(R.id.overview_counter)
    TextView counter;
    @BindView(R.id.overview_stat_minions)
    TextView statMinions;
    @BindView(R.id.overview_stat_spells)
    TextView statSpells;
    @BindView(R.id.overview_stat_weapons)
    TextView statWeapons;
    @BindView(R.id.overview_stat_heroes)
    TextView statHeroes;
    @BindView(R.id.overview_stat_locations)
    TextView statLocations;

    private Deck deck;
    private DeckEntry entry;

    public DeckOverviewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeckOverviewHeader(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.view_deck_overview_header, this);
        ButterKnife.bind(this, root);
    }

    public void setDeck(DeckEntry entry, Deck deck) {
        this.entry = entry;
        this.deck = deck;

        // Only the icon is set here; the other fields wait for update.
        hero.setImageResource(DeckUtils.getHeroIcon(entry.getHeroClass()));
    }

    public void update() {
        Multiset<String> typeSet = DeckUtils.getTypeSet(deck);
        int max = deck.getCards().contains(RENATHAL_CARD_ID)
                  ? RENATHAL_MAX_CARD_COUNT : MAX_CARD_COUNT;
        // Multiset size counts repeated elements, so this is the total of all type entries, not
        // the number of distinct types.
        int count = typeSet.size();

        Context context = getContext();
        counter.setText(context.getString(R.string.deck_overview_counter, count, max));
        // The color shows how count stands to max: 29 of 30 gets normal text, 30 of 30 gets
        // text_ok and 31 of 30 gets text_error. With the card present, 30 of 40 stays normal.
        if (count < max) {
            counter.setTextColor(ContextCompat.getColor(context, R.color.text));
        } else if (count == max) {
            counter.setTextColor(ContextCompat.getColor(context, R.color.text_ok));
        } else {
            counter.setTextColor(ContextCompat.getColor(context, R.color.text_error));
        }

        // count returns 0 for a type the deck lacks, so every label always gets a number.
        statMinions.setText(Integer.toString(typeSet.count("Minion")));
        statSpells.setText(Integer.toString(typeSet.count("Spell")));
        statWeapons.setText(Integer.toString(typeSet.count("Weapon")));
        statHeroes.setText(Integer.toString(typeSet.count("Hero")));
        statLocations.setText(Integer.toString(typeSet.count("Location")));

        name.setText(entry.getTitle());
    }
}
