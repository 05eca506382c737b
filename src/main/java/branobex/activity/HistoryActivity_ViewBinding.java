/*
 * Connects HistoryActivity's annotated views and resource values to the inflated layout. The
 * constructor assigns the three required views, two pixel dimensions and two float fractions.
 * unbind clears the view references and refuses a second call.
 */
package branobex.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import branobex.view.EmptyRecyclerView;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, naming the field in the
    // error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.history_toolbar, "field 'toolbar'", Toolbar.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'history'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.history_list_empty, "field 'emptyView'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.itemSize = res.getDimensionPixelSize(R.dimen.history_item_size);
    target.itemMargin = res.getDimensionPixelSize(R.dimen.history_item_margin);

    // These dimen resources are read as plain floats, not as pixel sizes.
    target.leftGuidePercentage = Utils.getFloat(context, R.dimen.left_guide_dimen);
    target.rightGuidePercentage = Utils.getFloat(context, R.dimen.right_guide_dimen);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are nulled; the dimensions and fractions stay on the activity.
    target.toolbar = null;
    target.history = null;
    target.emptyView = null;
  }
}
