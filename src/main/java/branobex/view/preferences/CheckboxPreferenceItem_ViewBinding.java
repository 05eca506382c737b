/*
 * Connects the title, description and checkBox fields of CheckboxPreferenceItem to the views with
 * matching ids, and can clear them again later. Each lookup fails with an exception if the id is
 * missing or the view has a different type.
 */
package branobex.view.preferences;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CheckboxPreferenceItem_ViewBinding implements Unbinder {
  private CheckboxPreferenceItem target;

  public CheckboxPreferenceItem_ViewBinding(CheckboxPreferenceItem target) {
    // Uses the item itself as the view tree to search.
    this(target, target);
  }

  public CheckboxPreferenceItem_ViewBinding(CheckboxPreferenceItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.preference_item_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.preference_item_description, "field 'description'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.preference_item_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CheckboxPreferenceItem target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.checkBox = null;
  }
}
