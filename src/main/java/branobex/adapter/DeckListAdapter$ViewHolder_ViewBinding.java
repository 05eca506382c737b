/*
 * Binds the eleven view fields of a deck list row holder to the views with matching ids in the row
 * layout, and clears them again on unbind. The constructor looks up every view at once. unbind can
 * run only once per binding, because it drops its link to the holder before nulling the fields.
 */
package branobex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeckListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private DeckListAdapter.ViewHolder target;

  public DeckListAdapter$ViewHolder_ViewBinding(DeckListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in the quoted text, if
    // the id is absent from source or the view has another class. A row layout missing any of
    // these ids therefore fails here, at construction.
    target.layout = Utils.findRequiredViewAsType(source, R.id.item_deck_layout, "field 'layout'", RelativeLayout.class);
    target.hero = Utils.findRequiredViewAsType(source, R.id.item_deck_hero, "field 'hero'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_deck_name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.item_deck_type, "field 'type'", TextView.class);
    target.statMinions = Utils.findRequiredViewAsType(source, R.id.item_deck_stat_minions, "field 'statMinions'", TextView.class);
    target.statSpells = Utils.findRequiredViewAsType(source, R.id.item_deck_stat_spells, "field 'statSpells'", TextView.class);
    target.statWeapons = Utils.findRequiredViewAsType(source, R.id.item_deck_stat_weapons, "field 'statWeapons'", TextView.class);
    target.statHeroes = Utils.findRequiredViewAsType(source, R.id.item_deck_stat_heroes, "field 'statHeroes'", TextView.class);
    target.statLocations = Utils.findRequiredViewAsType(source, R.id.item_deck_stat_locations, "field 'statLocations'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.item_deck_total, "field 'total'", TextView.class);
    target.remaining = Utils.findRequiredViewAsType(source, R.id.item_deck_remaining, "field 'remaining'", TextView.class);
  }

  @Override
  public void unbind() {
    DeckListAdapter.ViewHolder target = this.target;
    // A repeated unbind fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views; binding again needs
    // a new binding object.
    target.layout = null;
    target.hero = null;
    target.name = null;
    target.type = null;
    target.statMinions = null;
    target.statSpells = null;
    target.statWeapons = null;
    target.statHeroes = null;
    target.statLocations = null;
    target.total = null;
    target.remaining = null;
  }
}
