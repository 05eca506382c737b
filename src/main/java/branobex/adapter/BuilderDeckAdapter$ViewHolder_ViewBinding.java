/*
 * Looks up each view of a deck-builder row by its resource id and stores it in the matching field
 * of a BuilderDeckAdapter.ViewHolder, then clears those fields again in unbind. Each lookup goes
 * through Utils.findRequiredViewAsType, which fails with a message naming the field if the view is
 * missing or is not of the requested class.
 */
package branobex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BuilderDeckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuilderDeckAdapter.ViewHolder target;

  public BuilderDeckAdapter$ViewHolder_ViewBinding(BuilderDeckAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.builder_deck_layout, "field 'cardLayout'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.builder_deck_icon, "field 'icon'", ImageView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.builder_deck_cost, "field 'cost'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.builder_deck_name, "field 'name'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.builder_deck_category, "field 'category'", TextView.class);
    target.attributes = Utils.findRequiredViewAsType(source, R.id.builder_deck_attr, "field 'attributes'", TextView.class);
    target.twice = Utils.findRequiredViewAsType(source, R.id.builder_deck_twice, "field 'twice'", ImageView.class);
    target.twiceAlternate = Utils.findRequiredViewAsType(source, R.id.builder_deck_twice_alternate, "field 'twiceAlternate'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuilderDeckAdapter.ViewHolder target = this.target;
    // unbind may run only once: target is set to null before the fields are cleared, so a second
    // call finds it null and throws instead of clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLayout = null;
    target.icon = null;
    target.cost = null;
    target.name = null;
    target.category = null;
    target.attributes = null;
    target.twice = null;
    target.twiceAlternate = null;
  }
}
