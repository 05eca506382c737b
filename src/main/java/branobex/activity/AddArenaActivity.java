/*
 * Form screen that records one arena run: spinners and text fields collect hero, wins, losses,
 * gold, dust, up to three packs and two reward cards, and the done menu item turns them into an
 * ArenaRun. Display labels are mapped to stored keys, and the run is inserted through the
 * application's DAO session. An AddArenaRun event is then posted and the screen closes. Two
 * listeners keep the hero and arena images in step with the chosen hero and win count, and the
 * base class's loading layer covers the form while cards load.
 */
package branobex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import branobex.dao.ArenaRun;
import branobex.utils.ArenaUtils;
import branobex.utils.DeckUtils;
import branobex.utils.Event;
import branobex.utils.Region;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The class <code>AddArenaActivity</code> displays the creation of an arena run.
 */
public class AddArenaActivity extends AbstractBaseActivity {

    @BindView(R.id.arena_run_toolbar)
    Toolbar toolbar;

    @BindView(R.id.arena_run_hero_image)
    ImageView heroImage;
    @BindView(R.id.arena_run_hero_spinner)
    Spinner heroSpinner;

    @BindView(R.id.arena_run_real_money_switch)
    SwitchCompat realMoneySwitch;

    @BindView(R.id.arena_run_arena_image)
    ImageView arenaImage;
    @BindView(R.id.arena_run_wins_spinner)
    Spinner winsSpinner;
    @BindView(R.id.arena_run_losses_spinner)
    Spinner lossesSpinner;
    @BindView(R.id.arena_run_gold_1)
    EditText gold1EditText;
    @BindView(R.id.arena_run_gold_2)
    EditText gold2EditText;
    @BindView(R.id.arena_run_gold_3)
    EditText gold3EditText;
    @BindView(R.id.arena_run_dust)
    EditText dustEditText;
    @BindView(R.id.arena_run_pack_1_spinner)
    Spinner pack1Spinner;
    @BindView(R.id.arena_run_pack_2_spinner)
    Spinner pack2Spinner;
    @BindView(R.id.arena_run_pack_3_spinner)
    Spinner pack3Spinner;
    @BindView(R.id.arena_run_card_1_spinner)
    Spinner card1Spinner;
    @BindView(R.id.arena_run_card_2_spinner)
    Spinner card2Spinner;
    @BindView(R.id.arena_run_golden_1_switch)
    SwitchCompat goldenCard1Switch;
    @BindView(R.id.arena_run_golden_2_switch)
    SwitchCompat goldenCard2Switch;

    /**
     * The intent carries no extras, so every run starts from empty fields and default selections.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AddArenaActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_add_arena);
        // ButterKnife fills the @BindView fields here; they are null before this call, and every
        // adapter setup below depends on them.
        ButterKnife.bind(this);

        // Must run before onStart, because the base class shows or hides this view there.
        this.setLoadingView(R.id.loading_view);

        this.setSupportActionBar(this.toolbar);
        // Throws at once if the toolbar did not become the action bar, instead of failing later on
        // a null.
        ActionBar actionBar = Preconditions.checkNotNull(this.getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.arena_run_label);

        this.configureStatusBar();

        // The selected hero name is stored in the run as it is, so these strings are also the
        // saved hero values.
        ArrayAdapter<String> heroAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, DeckUtils.getHeroes());
        heroAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.heroSpinner.setAdapter(heroAdapter);
        this.heroSpinner.setOnItemSelectedListener(new OnHeroItemSelectedListener());

        // The selected items are cast to Integer and unboxed when saving, so this list must hold
        // Integers.
        ArrayAdapter<Integer> winsAdapter = new ArrayAdapter<Integer>(this, R.layout.spinner_item, ArenaUtils.getWins());
        winsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.winsSpinner.setAdapter(winsAdapter);
        // Only wins gets a listener; no image is tied to losses.
        this.winsSpinner.setOnItemSelectedListener(new OnWinsItemSelectedListener());

        ArrayAdapter<Integer> lossesAdapter = new ArrayAdapter<Integer>(this, R.layout.spinner_item, ArenaUtils.getLosses());
        lossesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.lossesSpinner.setAdapter(lossesAdapter);

        // Position 0 is the none entry, which getPack maps to null. Every other label must match
        // one that getPack compares against, or a chosen set is saved as nothing.
        List<String> packs = ImmutableList.of(this.getString(R.string.arena_run_none),
                this.getString(R.string.set_revendreth),
                this.getString(R.string.set_sunken_city),
                this.getString(R.string.set_alterac_valley),
                this.getString(R.string.set_stormwind),
                this.getString(R.string.set_barrens),
                this.getString(R.string.set_darkmoon_faire),
                this.getString(R.string.set_scholomance),
                this.getString(R.string.set_black_temple),
                this.getString(R.string.set_dragons),
                this.getString(R.string.set_uldum),
                this.getString(R.string.set_dalaran),
                this.getString(R.string.set_troll),
                this.getString(R.string.set_boomsday),
                this.getString(R.string.set_gilneas),
                this.getString(R.string.set_lootapalooza),
                this.getString(R.string.set_icecrown),
                this.getString(R.string.set_ungoro),
                this.getString(R.string.set_gangs),
                this.getString(R.string.set_og),
                this.getString(R.string.set_legacy));
        ArrayAdapter<String> packAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, packs);
        packAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // All three pack spinners share one adapter; pack 1 starts on the first set at position 1,
        // while packs 2 and 3 start on none.
        this.pack1Spinner.setAdapter(packAdapter);
        this.pack1Spinner.setSelection(1);
        this.pack2Spinner.setAdapter(packAdapter);
        this.pack3Spinner.setAdapter(packAdapter);

        // getCard treats position 0 as none by its position; the rarity names are stored as shown,
        // for example Epic.
        ArrayAdapter<String> cardAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, ImmutableList.of(this.getString(R.string.arena_run_none), "Common", "Rare", "Epic", "Legendary"));
        cardAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.card1Spinner.setAdapter(cardAdapter);
        this.card2Spinner.setAdapter(cardAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_add_arena, menu);
        // Returning true shows the menu that holds the done action.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_done:

                // Gold is the sum of the three fields, so 100, empty and 50 give 150. Packs and
                // cards are joined with semicolons after nulls are dropped: Revendreth, none and
                // Stormwind give REVENDRETH;STORMWIND, and three nones give an empty string.
                ArenaRun arenaRun = new ArenaRun(null,
                        Region.getCurrentRegion(),
                        new Date(),
                        (String) this.heroSpinner.getSelectedItem(),
                        this.realMoneySwitch.isChecked(),
                        (Integer) this.winsSpinner.getSelectedItem(),
                        (Integer) this.lossesSpinner.getSelectedItem(),
                        getTextFieldIntValue(this.gold1EditText) + getTextFieldIntValue(this.gold2EditText) + getTextFieldIntValue(this.gold3EditText),
                        getTextFieldIntValue(this.dustEditText),
                        Joiner.on(";").skipNulls().join(
                                this.getPack(this.pack1Spinner),
                                this.getPack(this.pack2Spinner),
                                this.getPack(this.pack3Spinner)
                        ),
                        Joiner.on(";").skipNulls().join(
                                this.getCard(this.card1Spinner, this.goldenCard1Switch),
                                this.getCard(this.card2Spinner, this.goldenCard2Switch)
                        )
                );

                // The insert comes before the event, so the event is posted only after the insert
                // call has returned.
                this.application.getDaoSession().insert(arenaRun);
                EventBus.getDefault().post(new Event.AddArenaRun(arenaRun));
                this.finish();
                return true;
            case android.R.id.home:
                // Up navigation just closes the form and discards the input.
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Maps the localized label of the chosen set to a fixed key by comparing it with each set
     * string resource in turn. The none label, and any label that matches none of them, yield
     * null, which the joiner skips.
     */
    private String getPack(Spinner pack) {
        String selectedPack = (String) pack.getSelectedItem();

        if(selectedPack.equals(this.getString(R.string.set_revendreth))) return "REVENDRETH";
        if(selectedPack.equals(this.getString(R.string.set_sunken_city))) return "THE_SUNKEN_CITY";
        if(selectedPack.equals(this.getString(R.string.set_alterac_valley))) return "ALTERAC_VALLEY";
        if(selectedPack.equals(this.getString(R.string.set_stormwind))) return "STORMWIND";
        if(selectedPack.equals(this.getString(R.string.set_barrens))) return "THE_BARRENS";
        if(selectedPack.equals(this.getString(R.string.set_darkmoon_faire))) return "DARKMOON_FAIRE";
        if(selectedPack.equals(this.getString(R.string.set_scholomance))) return "SCHOLOMANCE";
        if(selectedPack.equals(this.getString(R.string.set_black_temple))) return "BLACK_TEMPLE";
        if(selectedPack.equals(this.getString(R.string.set_dragons))) return "DRAGONS";
        if(selectedPack.equals(this.getString(R.string.set_uldum))) return "ULDUM";
        if(selectedPack.equals(this.getString(R.string.set_dalaran))) return "DALARAN";
        if(selectedPack.equals(this.getString(R.string.set_troll))) return "TROLL";
        if(selectedPack.equals(this.getString(R.string.set_boomsday))) return "BOOMSDAY";
        if(selectedPack.equals(this.getString(R.string.set_gilneas))) return "GILNEAS";
        if(selectedPack.equals(this.getString(R.string.set_lootapalooza))) return "LOOTAPALOOZA";
        if(selectedPack.equals(this.getString(R.string.set_icecrown))) return "ICECROWN";
        if(selectedPack.equals(this.getString(R.string.set_ungoro))) return "UNGORO";
        if(selectedPack.equals(this.getString(R.string.set_gangs))) return "GANGS";
        if(selectedPack.equals(this.getString(R.string.set_og))) return "OG";
        if(selectedPack.equals(this.getString(R.string.set_legacy))) return "LEGACY";

        return null;
    }

    private String getCard(Spinner card, SwitchCompat golden) {
        // Position 0 is none: returns null and ignores the golden switch. Otherwise it joins the
        // switch state and the rarity, so checked with Rare gives Golden Rare and unchecked gives
        // Regular Rare.
        if(card.getSelectedItemPosition() == 0) {
            return null;
        }
        return (golden.isChecked() ? "Golden" : "Regular") + " " + card.getSelectedItem();
    }

    /**
     * Empty text gives 0. Text that does not parse, such as letters or a number beyond int range,
     * also gives 0 after the stack trace is printed.
     */
    private int getTextFieldIntValue(EditText input) {
        int value = 0;

        try {
            if(input.getText().length() != 0) {
                value = Integer.parseInt(input.getText().toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Declares the subscription again and delegates to the base class, which lowers the loading
     * lock.
     */
    @Override
    @Subscribe
    public void onEvent(Event.CardsInitialized event) {
        super.onEvent(event);
    }

    /**
     * Shows the icon that DeckUtils returns for the chosen hero name.
     */
    private class OnHeroItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            heroImage.setImageResource(DeckUtils.getHeroIcon((String) parent.getItemAtPosition(position)));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }

    /**
     * Shows the arena image that ArenaUtils returns for the chosen win count.
     */
    private class OnWinsItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            arenaImage.setImageResource(ArenaUtils.getWinsIcon((Integer) parent.getItemAtPosition(position)));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }
    
}
