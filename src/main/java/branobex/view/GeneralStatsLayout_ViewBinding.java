/*
 * Binds the general page's ten child views and seven pixel dimensions into the target, chaining to
 * StatsLayout_ViewBinding for the shared part. Dimensions are read with getDimensionPixelSize,
 * which rounds to whole pixels and keeps any nonzero size at least 1. Unbind nulls only the views,
 * leaves the dimension ints as they are, and calls super.unbind() last.
 */
package branobex.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.internal.Utils;

import branobex.chart.PieGraph;

public class GeneralStatsLayout_ViewBinding extends StatsLayout_ViewBinding {
  private GeneralStatsLayout target;

  public GeneralStatsLayout_ViewBinding(GeneralStatsLayout target) {
    // Uses the target as the source, since inflating with the layout as root returns the layout
    // itself.
    this(target, target);
  }

  public GeneralStatsLayout_ViewBinding(GeneralStatsLayout target, View source) {
    // The superclass part is set up before any of this class's lookups run.
    super(target, source.getContext());
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type, so the layout needs all ten.
    target.titleImage = Utils.findRequiredViewAsType(source, R.id.stats_general_title_image, "field 'titleImage'", ImageView.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.stats_general_page, "field 'page'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.stats_general_title, "field 'title'", TextView.class);
    target.pie = Utils.findRequiredViewAsType(source, R.id.stats_general_piegraph, "field 'pie'", PieGraph.class);
    target.pieLabel = Utils.findRequiredViewAsType(source, R.id.stats_general_piegraph_label, "field 'pieLabel'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.stats_general_value, "field 'value'", TextView.class);
    target.completion = Utils.findRequiredViewAsType(source, R.id.stats_general_completion, "field 'completion'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.stats_general_containers, "field 'containerLayout'", LinearLayout.class);
    target.container1 = Utils.findRequiredViewAsType(source, R.id.stats_general_container_1, "field 'container1'", LinearLayout.class);
    target.container2 = Utils.findRequiredViewAsType(source, R.id.stats_general_container_2, "field 'container2'", LinearLayout.class);

    // Resources come from the source view's context, so the sizes follow its current
    // configuration, such as screen width or density.
    Resources res = source.getContext().getResources();
    target.twoColumnThreshold = res.getDimensionPixelSize(R.dimen.stats_two_column_threshold);
    target.valuesWidth = res.getDimensionPixelSize(R.dimen.stats_values_width);
    target.percentageWidth = res.getDimensionPixelSize(R.dimen.stats_percentage_width);
    target.pieThickness = res.getDimensionPixelSize(R.dimen.stats_pie_thickness);
    target.sectionDividerHeight = res.getDimensionPixelSize(R.dimen.stats_section_divider_height);
    target.sectionDividerMargin = res.getDimensionPixelSize(R.dimen.stats_section_divider_margin);
    target.sectionMargin = res.getDimensionPixelSize(R.dimen.stats_section_margin);
  }

  @Override
  public void unbind() {
    GeneralStatsLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a second unbind throw before reaching the superclass.
    this.target = null;

    target.titleImage = null;
    target.page = null;
    target.title = null;
    target.pie = null;
    target.pieLabel = null;
    target.value = null;
    target.completion = null;
    target.containerLayout = null;
    target.container1 = null;
    target.container2 = null;

    super.unbind();
  }
}
