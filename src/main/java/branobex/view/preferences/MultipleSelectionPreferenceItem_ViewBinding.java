/*
 * Connects the title and description fields of MultipleSelectionPreferenceItem to the views with
 * matching ids, and clears them on unbind. A lookup fails with an exception when the id is absent
 * or the view has another type.
 */
package branobex.view.preferences;

import android.view.View;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MultipleSelectionPreferenceItem_ViewBinding implements Unbinder {
  private MultipleSelectionPreferenceItem target;

  public MultipleSelectionPreferenceItem_ViewBinding(MultipleSelectionPreferenceItem target) {
    // Searches the item's own view tree.
    this(target, target);
  }

  public MultipleSelectionPreferenceItem_ViewBinding(MultipleSelectionPreferenceItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.preference_item_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.preference_item_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    MultipleSelectionPreferenceItem target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
  }
}
