/*
 * Binds StatsFragment's toolbar and three ViewPager fields to the views with matching ids in the
 * inflated layout. It fails with an exception naming the field if a view is missing or of another
 * type. unbind nulls the target reference first, so a second call throws IllegalStateException,
 * and then clears all four fields so the fragment drops its views.
 */
package branobex.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StatsFragment_ViewBinding implements Unbinder {
  private StatsFragment target;

  public StatsFragment_ViewBinding(StatsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.stats_toolbar, "field 'toolbar'", Toolbar.class);
    target.generalPager = Utils.findRequiredViewAsType(source, R.id.stats_general_pager, "field 'generalPager'", ViewPager.class);
    target.expansionsPager = Utils.findRequiredViewAsType(source, R.id.stats_expansions_pager, "field 'expansionsPager'", ViewPager.class);
    target.adventuresPager = Utils.findRequiredViewAsType(source, R.id.stats_adventures_pager, "field 'adventuresPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.generalPager = null;
    target.expansionsPager = null;
    target.adventuresPager = null;
  }
}
