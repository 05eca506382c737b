/*
 * Binds and clears the two text views of a StatDetailView. The constructor looks up detail_stat
 * and detail_label in the source view and assigns them to the target's fields, and unbind sets
 * them back to null.
 */
package branobex.view;

import android.view.View;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StatDetailView_ViewBinding implements Unbinder {
  private StatDetailView target;

  public StatDetailView_ViewBinding(StatDetailView target) {
    this(target, target);
  }

  /**
   * Each lookup fails with an exception naming the field if the id is absent or is not a TextView.
   */
  public StatDetailView_ViewBinding(StatDetailView target, View source) {
    this.target = target;

    target.stat = Utils.findRequiredViewAsType(source, R.id.detail_stat, "field 'stat'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.detail_label, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    StatDetailView target = this.target;
    // Clearing target marks the binding as used, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stat = null;
    target.label = null;
  }
}
