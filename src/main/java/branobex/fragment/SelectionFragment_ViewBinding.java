/*
 * Connects SelectionFragment's view fields to the views of its inflated layout and later
 * disconnects them. The constructor looks up each id in the given root view and assigns the typed
 * view to the matching package-private field of the fragment, which is why those fields cannot be
 * private. unbind nulls the same fields, so the fragment stops referencing the views once its view
 * is destroyed. Each instance can be unbound only once.
 */
package branobex.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Instantiated through ButterKnife.bind(this, view) in the fragment's onCreateView; that call
 * returns this object as the Unbinder.
 */
public class SelectionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where setting it to null marks the bindings as
   * cleared.
   */
  private SelectionFragment target;

  public SelectionFragment_ViewBinding(SelectionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception whose message includes the quoted field
    // description if the id is absent from the layout or the view is not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.select_toolbar, "field 'toolbar'", Toolbar.class);
    target.note1 = Utils.findRequiredViewAsType(source, R.id.select_note_1, "field 'note1'", TextView.class);
    target.note2 = Utils.findRequiredViewAsType(source, R.id.select_note_2, "field 'note2'", TextView.class);
    // The lookups are independent, so their order does not matter. Adding a checkbox needs a field
    // with @BindView in the fragment, a line here and a matching line in unbind.
    target.adventureNaxx = Utils.findRequiredViewAsType(source, R.id.select_adventure_naxx, "field 'adventureNaxx'", CheckBox.class);
    target.adventureBrm = Utils.findRequiredViewAsType(source, R.id.select_adventure_brm, "field 'adventureBrm'", CheckBox.class);
    target.adventureLoe = Utils.findRequiredViewAsType(source, R.id.select_adventure_loe, "field 'adventureLoe'", CheckBox.class);
    target.adventureKara = Utils.findRequiredViewAsType(source, R.id.select_adventure_kara, "field 'adventureKara'", CheckBox.class);
    target.setLegacy = Utils.findRequiredViewAsType(source, R.id.select_set_legacy, "field 'setLegacy'", CheckBox.class);
    target.setGvg = Utils.findRequiredViewAsType(source, R.id.select_set_gvg, "field 'setGvg'", CheckBox.class);
    target.setTgt = Utils.findRequiredViewAsType(source, R.id.select_set_tgt, "field 'setTgt'", CheckBox.class);
    target.setOg = Utils.findRequiredViewAsType(source, R.id.select_set_og, "field 'setOg'", CheckBox.class);
    target.setGangs = Utils.findRequiredViewAsType(source, R.id.select_set_gangs, "field 'setGangs'", CheckBox.class);
    target.setUngoro = Utils.findRequiredViewAsType(source, R.id.select_set_ungoro, "field 'setUngoro'", CheckBox.class);
    target.setIcecrown = Utils.findRequiredViewAsType(source, R.id.select_set_icecrown, "field 'setIcecrown'", CheckBox.class);
    target.setLootapalooza = Utils.findRequiredViewAsType(source, R.id.select_set_lootapalooza, "field 'setLootapalooza'", CheckBox.class);
    target.setGilneas = Utils.findRequiredViewAsType(source, R.id.select_set_gilneas, "field 'setGilneas'", CheckBox.class);
    target.setBoomsday = Utils.findRequiredViewAsType(source, R.id.select_set_boomsday, "field 'setBoomsday'", CheckBox.class);
    target.setTroll = Utils.findRequiredViewAsType(source, R.id.select_set_troll, "field 'setTroll'", CheckBox.class);
    target.setDalaran = Utils.findRequiredViewAsType(source, R.id.select_set_dalaran, "field 'setDalaran'", CheckBox.class);
    target.setUldum = Utils.findRequiredViewAsType(source, R.id.select_set_uldum, "field 'setUldum'", CheckBox.class);
    target.setDragons = Utils.findRequiredViewAsType(source, R.id.select_set_dragons, "field 'setDragons'", CheckBox.class);
    target.setBlackTemple = Utils.findRequiredViewAsType(source, R.id.select_set_black_temple, "field 'setBlackTemple'", CheckBox.class);
    target.setScholomance = Utils.findRequiredViewAsType(source, R.id.select_set_scholomance, "field 'setScholomance'", CheckBox.class);
    target.setDarkmoonFaire = Utils.findRequiredViewAsType(source, R.id.select_set_darkmoon_faire, "field 'setDarkmoonFaire'", CheckBox.class);
    target.setBarrens = Utils.findRequiredViewAsType(source, R.id.select_set_barrens, "field 'setBarrens'", CheckBox.class);
    target.setStormwind = Utils.findRequiredViewAsType(source, R.id.select_set_stormwind, "field 'setStormwind'", CheckBox.class);
    target.setAlteracValley = Utils.findRequiredViewAsType(source, R.id.select_set_alterac_valley, "field 'setAlteracValley'", CheckBox.class);
    target.setSunkenCity = Utils.findRequiredViewAsType(source, R.id.select_set_sunken_city, "field 'setSunkenCity'", CheckBox.class);
    target.setRevendreth = Utils.findRequiredViewAsType(source, R.id.select_set_revendreth, "field 'setRevendreth'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectionFragment target = this.target;
    // A second unbind call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so even a partially finished unbind
    // cannot be repeated.
    this.target = null;

    // Every field assigned in the constructor is set back to null here; a field left out would
    // keep its view of the destroyed layout reachable from the fragment.
    target.toolbar = null;
    target.note1 = null;
    target.note2 = null;
    target.adventureNaxx = null;
    target.adventureBrm = null;
    target.adventureLoe = null;
    target.adventureKara = null;
    target.setLegacy = null;
    target.setGvg = null;
    target.setTgt = null;
    target.setOg = null;
    target.setGangs = null;
    target.setUngoro = null;
    target.setIcecrown = null;
    target.setLootapalooza = null;
    target.setGilneas = null;
    target.setBoomsday = null;
    target.setTroll = null;
    target.setDalaran = null;
    target.setUldum = null;
    target.setDragons = null;
    target.setBlackTemple = null;
    target.setScholomance = null;
    target.setDarkmoonFaire = null;
    target.setBarrens = null;
    target.setStormwind = null;
    target.setAlteracValley = null;
    target.setSunkenCity = null;
    target.setRevendreth = null;
  }
}
