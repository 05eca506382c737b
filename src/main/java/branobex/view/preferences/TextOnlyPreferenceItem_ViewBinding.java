/*
 * Connects the title and description fields of TextOnlyPreferenceItem to the views with matching
 * ids, and sets them back to null on unbind. A lookup throws when its id is missing or the view
 * has a different type.
 */
package branobex.view.preferences;

import android.view.View;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TextOnlyPreferenceItem_ViewBinding implements Unbinder {
  private TextOnlyPreferenceItem target;

  public TextOnlyPreferenceItem_ViewBinding(TextOnlyPreferenceItem target) {
    // The item's own view tree is the search source.
    this(target, target);
  }

  public TextOnlyPreferenceItem_ViewBinding(TextOnlyPreferenceItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.preference_item_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.preference_item_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    TextOnlyPreferenceItem target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
  }
}
