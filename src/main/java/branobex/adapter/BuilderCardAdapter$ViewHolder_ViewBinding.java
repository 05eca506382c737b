/*
 * Looks up each view of a builder card row by its id and stores it in the matching public field of
 * a BuilderCardAdapter.ViewHolder; unbind later clears those fields and drops the link to the
 * holder.
 */
package branobex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BuilderCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuilderCardAdapter.ViewHolder target;

  /**
   * Each lookup throws if the view is missing from source or has another type, so a layout lacking
   * any of these ids fails at bind time.
   */
  public BuilderCardAdapter$ViewHolder_ViewBinding(BuilderCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.builder_card_layout, "field 'cardLayout'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.builder_card_icon, "field 'icon'", ImageView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.builder_card_cost, "field 'cost'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.builder_card_name, "field 'name'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.builder_card_category, "field 'category'", TextView.class);
    target.attributes = Utils.findRequiredViewAsType(source, R.id.builder_card_attr, "field 'attributes'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.builder_card_text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    BuilderCardAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLayout = null;
    target.icon = null;
    target.cost = null;
    target.name = null;
    target.category = null;
    target.attributes = null;
    target.text = null;
  }
}
