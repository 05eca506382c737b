/*
 * Binds the views of a collection row to CollectionAdapter.ViewHolder fields by resource id and
 * clears them again in unbind. Each lookup must find its view, and every view but spacer must also
 * be of the stated class, or binding fails with a message naming the field. spacer is fetched as a
 * plain View because the adapter only reads its visibility.
 */
package branobex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import branobex.view.ReducedCardCounterButton;

public class CollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectionAdapter.ViewHolder target;

  public CollectionAdapter$ViewHolder_ViewBinding(CollectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.item_card_icon, "field 'icon'", ImageView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.item_card_cost, "field 'cost'", ImageView.class);
    // Both counters are the same custom view class; the adapter tells them apart only by the
    // golden flag it passes to setCard.
    target.normalCount = Utils.findRequiredViewAsType(source, R.id.item_card_normal, "field 'normalCount'", ReducedCardCounterButton.class);
    target.goldenCount = Utils.findRequiredViewAsType(source, R.id.item_card_golden, "field 'goldenCount'", ReducedCardCounterButton.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_card_name, "field 'name'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.item_card_category, "field 'category'", TextView.class);
    target.attribute = Utils.findRequiredViewAsType(source, R.id.item_card_attr, "field 'attribute'", TextView.class);
    target.flavor = Utils.findRequiredViewAsType(source, R.id.item_card_flavor, "field 'flavor'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.item_card_text, "field 'text'", TextView.class);
    target.spacer = Utils.findRequiredView(source, R.id.item_card_spacer, "field 'spacer'");
  }

  @Override
  public void unbind() {
    CollectionAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already nulled; clearing the fields drops the
    // holder's references to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.cost = null;
    target.normalCount = null;
    target.goldenCount = null;
    target.name = null;
    target.category = null;
    target.attribute = null;
    target.flavor = null;
    target.text = null;
    target.spacer = null;
  }
}
