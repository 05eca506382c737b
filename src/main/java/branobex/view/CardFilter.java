/*
 * Builds a filter panel of image buttons: a toggle on top cycles through the class, set, cost and
 * type categories, and a scrolling column below shows the current category's buttons from
 * FILTER_MAP, narrowed by hero class and game mode. Tapping a button adds or removes its value in
 * filterState and dims the unselected buttons. A long press on the toggle moves all selections
 * into backupState for undoResetFilter. Category, hero class, mode and restored state all redraw
 * through setButtonsForCategory, and getActiveFilter returns a copy of the selections with class
 * and set defaults added.
 */
package branobex.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import at.renrovia.branobex.R;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import branobex.BranoBexApplication;
import branobex.utils.CardManager;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The view itself is the click listener of every filter button, while the toggle gets its own
 * lambdas, so onClick only ever receives filter buttons and can read their tag.
 */
public class CardFilter extends LinearLayout implements View.OnClickListener {

    /**
     * These keys are used in FILTER_MAP and as keys of filterState and of the multimap that
     * getActiveFilter returns.
     */
    public static final String FILTER_CATEGORY_CLASS = "class";
    public static final String FILTER_CATEGORY_SET = "set";
    public static final String FILTER_CATEGORY_COST = "cost";
    public static final String FILTER_CATEGORY_TYPE = "type";

    /**
     * The order sets the toggle cycle (class, set, cost, type, then class again), and index 0 is
     * the category shown after init.
     */
    private static final ImmutableList<String> FILTER_CATEGORIES = ImmutableList.of(
            FILTER_CATEGORY_CLASS,
            FILTER_CATEGORY_SET,
            FILTER_CATEGORY_COST,
            FILTER_CATEGORY_TYPE
    );

    /**
     * ImmutableListMultimap keeps insertion order, so buttons appear in the order listed. The
     * first string of each pair becomes the button tag and the stored selection value. Set values
     * must equal strings from cardManager.getStandardSets(), or those set buttons are hidden
     * whenever gameMode is not WILD.
     */
    private static final ImmutableListMultimap<String, Pair<String, Integer>> FILTER_MAP =
            new ImmutableListMultimap.Builder<String, Pair<String, Integer>>()
                    .put(FILTER_CATEGORY_CLASS,
                         Pair.create("Neutral", R.drawable.filter_class_neutral))
                    .put(FILTER_CATEGORY_CLASS,
                         Pair.create("Demonhunter", R.drawable.filter_class_demonhunter))
                    .put(FILTER_CATEGORY_CLASS,
                         Pair.create("Druid", R.drawable.filter_class_druid))
                    .put(FILTER_CATEGORY_CLASS,
                         Pair.create("Hunter", R.drawable.filter_class_hunter))
                    .put(FILTER_CATEGORY_CLASS,
                         Pair.create("Mage", R.drawable.filter_class_mage))
                    .put(FILTER_CATEGORY_CLASS,
                         Pair.create("Paladin", R.drawable.filter_class_paladin))
                    .put(FILTER_CATEGORY_CLASS,
                         Pair.create("Priest", R.drawable.filter_class_priest))
                    .put(FILTER_CATEGORY_CLASS,
                         Pair.create("Rogue", R.drawable.filter_class_rogue))
                    .put(FILTER_CATEGORY_CLASS,
                         Pair.create("Shaman", R.drawable.filter_class_shaman))
                    .put(FILTER_CATEGORY_CLASS,
                         Pair.create("Warlock", R.drawable.filter_class_warlock))
                    .put(FILTER_CATEGORY_CLASS,
                         Pair.create("Warrior", R.drawable.filter_class_warrior))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("REVENDRETH", R.drawable.filter_set_revendreth))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("THE_SUNKEN_CITY", R.drawable.filter_set_sunken_city))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("ALTERAC_VALLEY", R.drawable.filter_set_alterac_valley))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("STORMWIND", R.drawable.filter_set_stormwind))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("THE_BARRENS", R.drawable.filter_set_barrens))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("DARKMOON_FAIRE", R.drawable.filter_set_darkmoon_faire))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("SCHOLOMANCE", R.drawable.filter_set_scholomance))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("BLACK_TEMPLE", R.drawable.filter_set_black_temple))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("DRAGONS", R.drawable.filter_set_dragons))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("ULDUM", R.drawable.filter_set_uldum))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("DALARAN", R.drawable.filter_set_dalaran))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("TROLL", R.drawable.filter_set_troll))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("BOOMSDAY", R.drawable.filter_set_boomsday))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("GILNEAS", R.drawable.filter_set_gilneas))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("LOOTAPALOOZA", R.drawable.filter_set_lootapalooza))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("ICECROWN", R.drawable.filter_set_icecrown))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("UNGORO", R.drawable.filter_set_ungoro))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("GANGS", R.drawable.filter_set_gangs))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("KARA", R.drawable.filter_set_kara))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("OG", R.drawable.filter_set_og))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("LOE", R.drawable.filter_set_loe))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("TGT", R.drawable.filter_set_tgt))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("BRM", R.drawable.filter_set_brm))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("GVG", R.drawable.filter_set_gvg))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("NAXX", R.drawable.filter_set_naxx))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("CORE", R.drawable.filter_set_core))
                    .put(FILTER_CATEGORY_SET,
                         Pair.create("LEGACY", R.drawable.filter_set_legacy))
                    .put(FILTER_CATEGORY_COST,
                         Pair.create("0", R.drawable.filter_cost_0))
                    .put(FILTER_CATEGORY_COST,
                         Pair.create("1", R.drawable.filter_cost_1))
                    .put(FILTER_CATEGORY_COST,
                         Pair.create("2", R.drawable.filter_cost_2))
                    .put(FILTER_CATEGORY_COST,
                         Pair.create("3", R.drawable.filter_cost_3))
                    .put(FILTER_CATEGORY_COST,
                         Pair.create("4", R.drawable.filter_cost_4))
                    .put(FILTER_CATEGORY_COST,
                         Pair.create("5", R.drawable.filter_cost_5))
                    .put(FILTER_CATEGORY_COST,
                         Pair.create("6", R.drawable.filter_cost_6))
                    .put(FILTER_CATEGORY_COST,
                         Pair.create("7", R.drawable.filter_cost_7))
                    .put(FILTER_CATEGORY_TYPE,
                         Pair.create("Minion", R.drawable.filter_type_minion))
                    .put(FILTER_CATEGORY_TYPE,
                         Pair.create("Spell", R.drawable.filter_type_spell))
                    .put(FILTER_CATEGORY_TYPE,
                         Pair.create("Weapon", R.drawable.filter_type_weapon))
                    .put(FILTER_CATEGORY_TYPE,
                         Pair.create("Hero", R.drawable.filter_type_hero))
                    .put(FILTER_CATEGORY_TYPE,
                         Pair.create("Location", R.drawable.filter_type_location))
                    .build();

    /**
     * These pixel sizes are set by ButterKnife.bind in init and hold 0 until then, which is why
     * bind runs before the first toggle is built.
     */
    @BindDimen(R.dimen.filter_button_size)
    int buttonSize;
    @BindDimen(R.dimen.filter_button_margin_horizontal)
    int buttonMarginHorizontal;
    @BindDimen(R.dimen.filter_button_margin_vertical)
    int buttonMarginVertical;
    @BindDimen(R.dimen.filter_divider_height)
    int dividerHeight;

    /**
     * The listener is optional, and every notification checks it for null first.
     */
    private OnCardFilterChangeListener listener;
    /**
     * Holds the current category's buttons inside the ScrollView. updateAllFilterButtons casts
     * each child to ImageView, so only filter buttons may be added here.
     */
    private LinearLayout container;
    /**
     * Stays null in the layout editor. Only the set check for a non-Wild mode and getActiveFilter
     * in STANDARD read it.
     */
    private CardManager cardManager;

    /**
     * Maps each category to its selected values. No values for a category means no restriction, so
     * all its buttons stay at full alpha. Guava's get returns a live view, so onClick edits this
     * map through it.
     */
    private Multimap<String, String> filterState = HashMultimap.create();
    /**
     * Snapshot written by resetFilter and read back by undoResetFilter.
     */
    private Multimap<String, String> backupState = HashMultimap.create();
    /**
     * onClick and the button alpha read selections under this key, so it must name the category
     * whose buttons are on screen.
     */
    private String currentCategory = FILTER_CATEGORY_CLASS;
    /**
     * Empty means no class restriction; otherwise only this class and Neutral get buttons.
     */
    private String heroClass = "";
    /**
     * Wild shows every set, so with this default the set check never needs cardManager.
     */
    private int gameMode = BranoBexApplication.WILD;

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.filter_background);

        // Must run before createFilterToggle, whose layout params read buttonSize and the margins.
        ButterKnife.bind(this);

        // In the layout editor no CardManager is loaded. The default gameMode WILD keeps the set
        // check from reaching it there.
        if (!isInEditMode()) {
            cardManager = CardManager.getInstance(getContext());
        }

        // The toggle must stay at child index 0, because setButtonsForCategory replaces it with
        // removeViewAt(0).
        addView(createFilterToggle());
        View divider = new View(getContext());
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.secondaryText));
        // dividerHeight is already in pixels, so the divider spans the full width at exactly that
        // height.
        addView(divider, LayoutParams.MATCH_PARENT, dividerHeight);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        addView(scrollView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Replaces the toggle added above and fills container with the first category's buttons.
        setButtonsForCategory(FILTER_CATEGORIES.get(0));
    }

    public CardFilter(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors run the same init, so creating the panel in code or inflating it from XML
     * builds an identical panel.
     */
    public CardFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only currentCategory and filterState are written. heroClass, gameMode and backupState
        // keep whatever values the view holds when the state is restored.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentCategory = currentCategory;
        savedState.filterState = filterState;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state of another type goes straight to the superclass and leaves the filter untouched.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentCategory = savedState.currentCategory;
        filterState = savedState.filterState;
        // Redraws so that the toggle icon, the button list and each button's alpha match the
        // restored selection.
        setButtonsForCategory(currentCategory);
    }

    private void setButtonsForCategory(String category) {
        // currentCategory is set first, because createFilterToggle picks its icon and
        // createFilterButton its alpha from it.
        currentCategory = category;
        // Swaps the old toggle at index 0 for one that shows the new category's icon.
        removeViewAt(0);
        addView(createFilterToggle(), 0);

        container.removeAllViews();
        for (Pair<String, Integer> buttonInfo : FILTER_MAP.get(category)) {
            // Example: heroClass "Druid" in STANDARD on the class category keeps Neutral and
            // Druid, and the mode check passes every class value.
            if (!isAvailableForHeroClass(category, buttonInfo.first)
                    || !isAvailableForGameMode(category, buttonInfo.first))
                continue;
            container.addView(createFilterButton(buttonInfo));
        }
    }

    private boolean isAvailableForGameMode(String category, String value) {
        // Only the set category depends on the mode; class, cost and type values always pass.
        if (!category.equals(CardFilter.FILTER_CATEGORY_SET))
            return true;
        // Wild offers every set, any other mode only the standard sets
        if (gameMode == BranoBexApplication.WILD)
            return true;
        // This line dereferences cardManager and is reached only when gameMode is not WILD.
        return cardManager.getStandardSets().contains(value);
    }

    private boolean isAvailableForHeroClass(String category, String value) {
        // Returns true for every value while no hero class is set, and for every category other
        // than class.
        if (TextUtils.isEmpty(heroClass)) {
            return true;
        }
        if (!category.equals(CardFilter.FILTER_CATEGORY_CLASS)) {
            return true;
        }
        // Example: heroClass "Mage" lets "Mage" and "Neutral" through and drops "Druid".
        return value.equals(heroClass) || value.equals("Neutral");
    }

    /**
     * Builds one square button of buttonSize; its tag carries the value that onClick toggles.
     */
    private ImageView createFilterButton(Pair<String, Integer> buttonInfo) {
        Collection<String> activeFilters = filterState.get(currentCategory);

        ImageView button = new ImageView(getContext());
        button.setTag(buttonInfo.first);
        button.setImageResource(buttonInfo.second);
        button.setOnClickListener(this);
        // Full alpha when the category has no selection or holds this value, 0.5 otherwise.
        // Example: a set selection of {DALARAN} shows DALARAN at 1 and every other set at 0.5.
        button.setAlpha(activeFilters.isEmpty()
                        || activeFilters.contains(buttonInfo.first) ? 1 : 0.5f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        params.setMargins(buttonMarginHorizontal, buttonMarginVertical,
                          buttonMarginHorizontal, buttonMarginVertical);
        button.setLayoutParams(params);

        return button;
    }

    private ImageView createFilterToggle() {
        ImageView toggle = new ImageView(getContext());
        // The icon follows currentCategory, which setButtonsForCategory updates before calling
        // this method.
        switch (currentCategory) {
            case FILTER_CATEGORY_CLASS:
                toggle.setImageResource(R.drawable.filter_toggle_class);
                break;
            case FILTER_CATEGORY_SET:
                toggle.setImageResource(R.drawable.filter_toggle_set);
                break;
            case FILTER_CATEGORY_COST:
                toggle.setImageResource(R.drawable.filter_toggle_cost);
                break;
            case FILTER_CATEGORY_TYPE:
                toggle.setImageResource(R.drawable.filter_toggle_type);
                break;
        }
        toggle.setOnClickListener(v -> {
            // Advances cyclically: from type at index 3, (3 + 1) % 4 gives 0, which is class
            // again.
            int index = FILTER_CATEGORIES.indexOf(currentCategory);
            setButtonsForCategory(FILTER_CATEGORIES.get((index + 1) % FILTER_CATEGORIES.size()));
        });
        toggle.setOnLongClickListener(v -> {
            // Resets only when some category has a selection, so a long press on an empty filter
            // does not overwrite backupState.
            if (filterState.size() > 0)
                resetFilter();
            // Returning true consumes the long press, so the toggle's click lambda does not also
            // fire.
            return true;
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        params.setMargins(buttonMarginHorizontal, buttonMarginVertical,
                          buttonMarginHorizontal, buttonMarginVertical);
        toggle.setLayoutParams(params);

        return toggle;
    }

    @Override
    public void onClick(View v) {
        // The tag was set in createFilterButton, and only filter buttons use this listener.
        String filter = (String) v.getTag();
        // The collection is a live view, so the add and remove below change filterState directly.
        Collection<String> activeFilters = filterState.get(currentCategory);
        if (activeFilters.contains(filter)) {
            activeFilters.remove(filter);
        } else {
            activeFilters.add(filter);
        }
        // Moving between no selection and one selection changes every button's alpha: going from 0
        // to 1 dims all the others, and going from 1 to 0 restores them all. With two or more
        // picks only the tapped button changes, e.g. adding a second cost only brightens that one.
        if (activeFilters.isEmpty() || activeFilters.size() == 1) {
            updateAllFilterButtons();
        } else {
            updateFilterButton((ImageView) v);
        }
        if (listener != null) {
            listener.onCardFilterChange();
        }
    }

    /**
     * Alpha depends only on the tag and the current category's selection, so it can be reapplied
     * to any button at any time.
     */
    private void updateFilterButton(ImageView b) {
        String filter = (String) b.getTag();
        Collection<String> activeFilters = filterState.get(currentCategory);
        boolean filtered = activeFilters.isEmpty() || activeFilters.contains(filter);
        b.setAlpha(filtered ? 1f : 0.5f);
    }

    /**
     * Touches only the buttons of the current category; other categories get their alpha when
     * setButtonsForCategory rebuilds them.
     */
    private void updateAllFilterButtons() {
        for (int i = 0; i < container.getChildCount(); ++i) {
            updateFilterButton((ImageView) container.getChildAt(i));
        }
    }

    /**
     * Copies the selection before clearing it so undoResetFilter can bring it back. Listeners get
     * onCardFilterReset here, not onCardFilterChange.
     */
    private void resetFilter() {
        backupState = HashMultimap.create(filterState);
        filterState.clear();
        updateAllFilterButtons();
        if (listener != null) {
            listener.onCardFilterReset();
        }
    }

    /**
     * Restores the snapshot as a fresh copy and empties backupState, then tells the listener the
     * filter changed.
     */
    public void undoResetFilter() {
        filterState = HashMultimap.create(backupState);
        backupState.clear();
        updateAllFilterButtons();
        if (listener != null) {
            listener.onCardFilterChange();
        }
    }

    /**
     * Returns a copy of the selections, with implied defaults added where a category has none.
     * Example: gameMode STANDARD, hero class "Mage" and nothing picked give set = the standard sets and
     * class = {Neutral, Mage}. Explicit selections replace the defaults.
     */
    public Multimap<String, String> getActiveFilter() {
        // Copying keeps the defaults added below out of filterState, so those values never light
        // up buttons or count as selections.
        Multimap<String, String> filter = HashMultimap.create(filterState);

        // Checks the copy's set key as well as the mode, so any set the user picked skips the
        // standard-set default. cardManager is read only on this path.
        if (gameMode == BranoBexApplication.STANDARD
                && filter.get(FILTER_CATEGORY_SET).size() == 0) {
            filter.putAll(FILTER_CATEGORY_SET, cardManager.getStandardSets());
        }

        if (!TextUtils.isEmpty(heroClass)
                && filter.get(FILTER_CATEGORY_CLASS).size() == 0) {
            filter.putAll(FILTER_CATEGORY_CLASS, ImmutableList.of("Neutral", heroClass));
        }

        return filter;
    }

    public void setOnCardFilterChangeListener(OnCardFilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Drops class and set selections, since the new class and mode may hide those buttons, then
     * redraws; cost and type selections remain. getActiveFilter then falls back to Neutral plus
     * the class and, in STANDARD, the standard sets.
     */
    public void setHeroClassAndMode(String heroClass, int gameMode) {
        this.heroClass = heroClass;
        this.gameMode = gameMode;

        filterState.removeAll(FILTER_CATEGORY_CLASS);
        filterState.removeAll(FILTER_CATEGORY_SET);

        setButtonsForCategory(currentCategory);
    }

    /**
     * Clears only the set selections; class buttons do not depend on the mode, so class picks
     * survive.
     */
    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;

        filterState.removeAll(FILTER_CATEGORY_SET);
        setButtonsForCategory(currentCategory);
    }

    /**
     * onCardFilterChange follows a button tap and undoResetFilter, while onCardFilterReset follows
     * the long-press reset.
     */
    public interface OnCardFilterChangeListener {

        void onCardFilterChange();

        void onCardFilterReset();
    }

    /**
     * Carries currentCategory and filterState across recreation. The parcel holds the category,
     * the key count, then each key's name and value list.
     */
    public static class SavedState extends BaseSavedState {

        Multimap<String, String> filterState;
        String currentCategory;

        SavedState(Parcelable state) {
            super(state);
        }

        /**
         * Android rebuilds SavedState from a parcel through this creator, and the private
         * constructor below does the reading.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Reads fields in exactly the order writeToParcel writes them; reordering either side
         * misreads the parcel.
         */
        private SavedState(Parcel in) {
            super(in);
            currentCategory = in.readString();
            int keyCount = in.readInt();
            // Categories without values were never written, and get on them later returns an empty
            // collection, so they read as unfiltered.
            filterState = HashMultimap.create();
            for (int i = 0; i < keyCount; ++i) {
                String key = in.readString();
                ArrayList<String> values = Lists.newArrayList();
                in.readStringList(values);
                filterState.putAll(key, values);
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(currentCategory);
            // keySet holds only categories with at least one value, so empty categories add
            // nothing to the parcel.
            out.writeInt(filterState.keySet().size());
            for (String key : filterState.keySet()) {
                out.writeString(key);
                // Values pass through a list because Parcel writes string lists. Their order is
                // not kept and does not matter in a HashMultimap.
                out.writeStringList(Lists.newArrayList(filterState.get(key)));
            }
        }
    }
}
