/*
 * Looks up the deck overview header's child views by resource id inside a source view and stores
 * them in the target's fields, then clears those fields again on unbind. The constructor has to
 * run before the target reads any of these fields. Unbind works once; a second call throws because
 * the target reference is already null.
 */
package branobex.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeckOverviewHeader_ViewBinding implements Unbinder {
  private DeckOverviewHeader target;

  /**
   * Passes the target as its own source view, for when the header itself holds the child views.
   */
  public DeckOverviewHeader_ViewBinding(DeckOverviewHeader target) {
    this(target, target);
  }

  public DeckOverviewHeader_ViewBinding(DeckOverviewHeader target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type, so the source must contain all eight ids.
    target.hero = Utils.findRequiredViewAsType(source, R.id.overview_hero, "field 'hero'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.overview_name, "field 'name'", TextView.class);
    target.counter = Utils.findRequiredViewAsType(source, R.id.overview_counter, "field 'counter'", TextView.class);
    target.statMinions = Utils.findRequiredViewAsType(source, R.id.overview_stat_minions, "field 'statMinions'", TextView.class);
    target.statSpells = Utils.findRequiredViewAsType(source, R.id.overview_stat_spells, "field 'statSpells'", TextView.class);
    target.statWeapons = Utils.findRequiredViewAsType(source, R.id.overview_stat_weapons, "field 'statWeapons'", TextView.class);
    target.statHeroes = Utils.findRequiredViewAsType(source, R.id.overview_stat_heroes, "field 'statHeroes'", TextView.class);
    target.statLocations = Utils.findRequiredViewAsType(source, R.id.overview_stat_locations, "field 'statLocations'", TextView.class);
  }

  @Override
  public void unbind() {
    DeckOverviewHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing the fields makes any later unbind call fail at the
    // check above.
    this.target = null;

    target.hero = null;
    target.name = null;
    target.counter = null;
    target.statMinions = null;
    target.statSpells = null;
    target.statWeapons = null;
    target.statHeroes = null;
    target.statLocations = null;
  }
}
