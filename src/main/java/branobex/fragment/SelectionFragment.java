/*
 * Shows one checkbox per card set or adventure, letting the user mark a whole set as fully owned
 * or not owned at all. A checkbox starts checked only when every collectible card of its set
 * already has its regular count at its maximum. Toggling it sets those counts to the maximum or to
 * zero, then saves every card through the card DAO in one transaction. The view fields are filled
 * by view binding in onCreateView. The checkboxes are filled by init, which runs once the view
 * exists if the card manager is already initialized, and again on each cards-initialized,
 * import-finished or region-changed event.
 */
package branobex.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;

import branobex.BranoBexApplication;
import branobex.dao.Card;
import branobex.dao.CardDao;
import branobex.utils.CardManager;
import branobex.utils.Event;

import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;

public class SelectionFragment extends EventBusFragment {

    public static SelectionFragment newInstance() {
        return new SelectionFragment();
    }

    /**
     * Returned by the bind call in onCreateView; unbinding it in onDestroyView sets every bound
     * view field back to null.
     */
    private Unbinder unbinder;

    @BindView(R.id.select_toolbar)
    Toolbar toolbar;

    @BindView(R.id.select_note_1)
    TextView note1;

    @BindView(R.id.select_note_2)
    TextView note2;

    @BindView(R.id.select_adventure_naxx)
    CheckBox adventureNaxx;

    @BindView(R.id.select_adventure_brm)
    CheckBox adventureBrm;

    @BindView(R.id.select_adventure_loe)
    CheckBox adventureLoe;

    @BindView(R.id.select_adventure_kara)
    CheckBox adventureKara;

    @BindView(R.id.select_set_legacy)
    CheckBox setLegacy;

    @BindView(R.id.select_set_gvg)
    CheckBox setGvg;

    @BindView(R.id.select_set_tgt)
    CheckBox setTgt;

    @BindView(R.id.select_set_og)
    CheckBox setOg;

    @BindView(R.id.select_set_gangs)
    CheckBox setGangs;

    @BindView(R.id.select_set_ungoro)
    CheckBox setUngoro;

    @BindView(R.id.select_set_icecrown)
    CheckBox setIcecrown;

    @BindView(R.id.select_set_lootapalooza)
    CheckBox setLootapalooza;

    @BindView(R.id.select_set_gilneas)
    CheckBox setGilneas;

    @BindView(R.id.select_set_boomsday)
    CheckBox setBoomsday;

    @BindView(R.id.select_set_troll)
    CheckBox setTroll;

    @BindView(R.id.select_set_dalaran)
    CheckBox setDalaran;

    @BindView(R.id.select_set_uldum)
    CheckBox setUldum;

    @BindView(R.id.select_set_dragons)
    CheckBox setDragons;

    @BindView(R.id.select_set_black_temple)
    CheckBox setBlackTemple;

    @BindView(R.id.select_set_scholomance)
    CheckBox setScholomance;

    @BindView(R.id.select_set_darkmoon_faire)
    CheckBox setDarkmoonFaire;

    @BindView(R.id.select_set_barrens)
    CheckBox setBarrens;

    @BindView(R.id.select_set_stormwind)
    CheckBox setStormwind;

    @BindView(R.id.select_set_alterac_valley)
    CheckBox setAlteracValley;

    @BindView(R.id.select_set_sunken_city)
    CheckBox setSunkenCity;

    @BindView(R.id.select_set_revendreth)
    CheckBox setRevendreth;

    /**
     * Both are obtained in onCreate, so they exist before any view callback or event handler calls
     * init.
     */
    private CardManager cardManager;
    private CardDao cardDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The application context must be a BranoBexApplication, or this cast throws
        // ClassCastException.
        cardDao = ((BranoBexApplication) getContext().getApplicationContext()).getDaoSession().getCardDao();
        cardManager = CardManager.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selection, container, false);
        // Binding happens before the view is returned, so the toolbar and checkbox fields are
        // non-null by the time onViewCreated runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The toolbar was installed as the support action bar just above, so this reads that bar
        // back. The host must be an AppCompatActivity or both casts throw ClassCastException.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Throws NullPointerException before any setter call if the activity has no support action
        // bar.
        Preconditions.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setTitle(R.string.menu_selection);

        // If cards are not loaded yet, the checkboxes keep their layout defaults until the
        // CardsInitialized event calls init.
        if (cardManager.isInitialized()) {
            init();
        }
    }

    /**
     * All three events rerun init, which recomputes each checkbox from the current counts.
     * Rerunning is harmless because initCheckbox removes the old listener before changing the
     * checked state.
     */
    @Subscribe
    public void onEvent(Event.CardsInitialized e) {
        init();
    }

    @Subscribe
    public void onEvent(Event.ImportFinished e) {
        init();
    }

    @Subscribe
    public void onEvent(Event.RegionChanged e) {
        init();
    }

    /**
     * The notes are rendered from HTML string resources. Each set code below must equal
     * card.getSet() exactly, case included, or that checkbox filters to an empty set.
     */
    private void init() {
        note1.setText(Html.fromHtml(getString(R.string.select_note_1)));
        note2.setText(Html.fromHtml(getString(R.string.select_note_2)));

        initCheckbox(setLegacy, new SetPredicate("LEGACY"));
        initCheckbox(setGvg, new SetPredicate("GVG"));
        initCheckbox(setTgt, new SetPredicate("TGT"));
        initCheckbox(setOg, new SetPredicate("OG"));
        initCheckbox(setGangs, new SetPredicate("GANGS"));
        initCheckbox(setUngoro, new SetPredicate("UNGORO"));
        initCheckbox(setIcecrown, new SetPredicate("ICECROWN"));
        initCheckbox(setLootapalooza, new SetPredicate("LOOTAPALOOZA"));
        initCheckbox(setGilneas, new SetPredicate("GILNEAS"));
        initCheckbox(setBoomsday, new SetPredicate("BOOMSDAY"));
        initCheckbox(setTroll, new SetPredicate("TROLL"));
        initCheckbox(setDalaran, new SetPredicate("DALARAN"));
        initCheckbox(setUldum, new SetPredicate("ULDUM"));
        initCheckbox(setDragons, new SetPredicate("DRAGONS"));
        initCheckbox(setBlackTemple, new SetPredicate("BLACK_TEMPLE"));
        initCheckbox(setScholomance, new SetPredicate("SCHOLOMANCE"));
        initCheckbox(setDarkmoonFaire, new SetPredicate("DARKMOON_FAIRE"));
        initCheckbox(setBarrens, new SetPredicate("THE_BARRENS"));
        initCheckbox(setStormwind, new SetPredicate("STORMWIND"));
        initCheckbox(setAlteracValley, new SetPredicate("ALTERAC_VALLEY"));
        initCheckbox(setSunkenCity, new SetPredicate("THE_SUNKEN_CITY"));
        initCheckbox(setRevendreth, new SetPredicate("REVENDRETH"));

        // Adventures use the same set-code predicate, so their checkboxes behave exactly like the
        // expansion ones.
        initCheckbox(adventureNaxx, new SetPredicate("NAXX"));
        initCheckbox(adventureBrm, new SetPredicate("BRM"));
        initCheckbox(adventureLoe, new SetPredicate("LOE"));
        initCheckbox(adventureKara, new SetPredicate("KARA"));
    }

    private void initCheckbox(CheckBox checkBox, Predicate<Card> predicate) {
        // Collections2.filter returns a lazy view, not a copy, so the predicate is applied again
        // on every iteration. The isSetComplete call and the listener therefore see whichever
        // cards the underlying collection holds at that moment.
        Collection<Card> set = Collections2.filter(cardManager.getCollectibleCards(), predicate);
        // The listener is cleared first so that setChecked below does not fire the previous
        // listener. Without this, a mere refresh would overwrite every count in the set and write
        // all cards to the database.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isSetComplete(set));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            for (Card card : set) {
                // Example: a card with maximum 2 and count 1 becomes 2 when checked and 0 when
                // unchecked. Cards of other sets are left untouched.
                card.setRegularCount(isChecked ? card.getMaxNumberOfCards() : 0);
            }
            // Saves the whole card list, not just this set, in one transaction; insert-or-replace
            // overwrites existing rows that have the same key.
            cardDao.insertOrReplaceInTx(cardManager.getCards());
        });
    }

    private boolean isSetComplete(Collection<Card> set) {
        // Example: counts 2, 2, 1 against maxima 2, 2, 1 give true, while 2, 1, 1 give false. An
        // empty set gives true, so a set code that matches no card shows as checked.
        return Iterables.all(set, input -> input.getRegularCount() == input.getMaxNumberOfCards());
    }

    private static class SetPredicate implements Predicate<Card> {

        private final String set;

        public SetPredicate(String set) {
            this.set = set;
        }

        @Override
        public boolean apply(Card card) {
            // The match is exact and case-sensitive. A card whose getSet() returns null makes this
            // throw NullPointerException.
            return card.getSet().equals(set);
        }
    }
}
