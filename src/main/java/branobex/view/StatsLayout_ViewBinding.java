/*
 * Fills the four layout dimension fields of a StatsLayout from resources as whole pixels. Every
 * constructor resolves through the Context variant, and no views are bound, so unbind has nothing
 * to release.
 */
package branobex.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import at.renrovia.branobex.R;

import butterknife.Unbinder;

@SuppressWarnings("unused")
public class StatsLayout_ViewBinding implements Unbinder {
  public StatsLayout_ViewBinding(StatsLayout target) {
    this(target, target.getContext());
  }

  @Deprecated
  public StatsLayout_ViewBinding(StatsLayout target, View source) {
    this(target, source.getContext());
  }

  public StatsLayout_ViewBinding(StatsLayout target, Context context) {
    Resources res = context.getResources();
    // Read in pixels because adjustTableLayout compares it with measured widths, which are also
    // pixels.
    target.twoColumnThreshold = res.getDimensionPixelSize(R.dimen.stats_two_column_threshold);
    target.headerDividerHeight = res.getDimensionPixelSize(R.dimen.stats_section_divider_height);
    target.headerDividerMargin = res.getDimensionPixelSize(R.dimen.stats_section_divider_margin);
    target.sectionMargin = res.getDimensionPixelSize(R.dimen.stats_section_margin);
  }

  @Override
  public void unbind() {
  }
}
