/*
 * Binds the expansion page's nine child views into the target's fields and releases them on
 * unbind, chaining to StatsLayout_ViewBinding for the shared part. The superclass constructor gets
 * only the source's context, not the view itself. Unbind nulls this class's fields before calling
 * super.unbind(). A second call throws before reaching the superclass.
 */
package branobex.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.internal.Utils;

public class ExpansionStatsLayout_ViewBinding extends StatsLayout_ViewBinding {
  private ExpansionStatsLayout target;

  /**
   * Uses the target as the source view, since the layout inflates its content into itself.
   */
  public ExpansionStatsLayout_ViewBinding(ExpansionStatsLayout target) {
    this(target, target);
  }

  /**
   * Each lookup throws with the quoted field name if the id is missing or the view has another
   * type, so the layout must contain all nine ids.
   */
  public ExpansionStatsLayout_ViewBinding(ExpansionStatsLayout target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.titleImage = Utils.findRequiredViewAsType(source, R.id.stats_expansion_title_image, "field 'titleImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.stats_expansion_title, "field 'title'", TextView.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.stats_expansion_page, "field 'page'", TextView.class);
    target.framesLayout = Utils.findRequiredViewAsType(source, R.id.stats_expansion_frames, "field 'framesLayout'", LinearLayout.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.stats_expansion_value, "field 'value'", TextView.class);
    target.completion = Utils.findRequiredViewAsType(source, R.id.stats_expansion_completion, "field 'completion'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.stats_expansion_containers, "field 'containerLayout'", LinearLayout.class);
    target.container1 = Utils.findRequiredViewAsType(source, R.id.stats_expansion_container_1, "field 'container1'", LinearLayout.class);
    target.container2 = Utils.findRequiredViewAsType(source, R.id.stats_expansion_container_2, "field 'container2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExpansionStatsLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a repeated unbind fail here, before any field or the
    // superclass is touched.
    this.target = null;

    target.titleImage = null;
    target.title = null;
    target.page = null;
    target.framesLayout = null;
    target.value = null;
    target.completion = null;
    target.containerLayout = null;
    target.container1 = null;
    target.container2 = null;

    // The superclass is released last, after this level's views are cleared.
    super.unbind();
  }
}
