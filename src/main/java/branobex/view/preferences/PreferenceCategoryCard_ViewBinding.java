/*
 * Connects the title and the two container fields of PreferenceCategoryCard to the views with
 * matching ids, and clears them on unbind. Each lookup fails with an exception if its id is
 * missing or the view is not of the stated type.
 */
package branobex.view.preferences;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PreferenceCategoryCard_ViewBinding implements Unbinder {
  private PreferenceCategoryCard target;

  public PreferenceCategoryCard_ViewBinding(PreferenceCategoryCard target) {
    // Uses the card itself as the view tree to search.
    this(target, target);
  }

  public PreferenceCategoryCard_ViewBinding(PreferenceCategoryCard target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
    target.preferenceContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'preferenceContainer'", LinearLayout.class);
    target.preferenceItemContainer = Utils.findRequiredViewAsType(source, R.id.card_item_container, "field 'preferenceItemContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreferenceCategoryCard target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of the fields, such as addPreferenceView, would hit null.
    target.title = null;
    target.preferenceContainer = null;
    target.preferenceItemContainer = null;
  }
}
