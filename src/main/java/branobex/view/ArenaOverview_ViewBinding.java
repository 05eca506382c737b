/*
 * Binds an ArenaOverview to the views and resources of a source view hierarchy, and undoes the
 * view part on request. The constructor looks up each required child by id, casts it to the
 * field's type, stores it on the target and routes header clicks to the target's onHeaderClick. It
 * then resolves a color and two pixel sizes from the source's context. unbind nulls the view
 * fields, detaches the header listener and can run only once per binding.
 */
package branobex.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ArenaOverview_ViewBinding implements Unbinder {
  private ArenaOverview target;

  /**
   * The header view is kept here only so that unbind can remove the click listener it installs.
   */
  private View headerView;

  public ArenaOverview_ViewBinding(ArenaOverview target) {
    // Passing target as the source view means the ArenaOverview's own children are searched, which
    // requires ArenaOverview to be a View.
    this(target, target);
  }

  public ArenaOverview_ViewBinding(final ArenaOverview target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing overview_header is
    // reported against both uses.
    view = Utils.findRequiredView(source, R.id.overview_header, "field 'header' and method 'onHeaderClick'");
    target.header = Utils.castView(view, R.id.overview_header, "field 'header'", ArenaOverviewHeader.class);
    headerView = view;
    // The anonymous listener captures target, so it keeps the ArenaOverview reachable from the
    // header view until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderClick();
      }
    });
    // Each remaining view is found and cast in a single call, and the description names the field
    // that is being bound.
    target.totalGold = Utils.findRequiredViewAsType(source, R.id.overview_total_gold, "field 'totalGold'", StatDetailView.class);
    target.totalDust = Utils.findRequiredViewAsType(source, R.id.overview_total_dust, "field 'totalDust'", TextView.class);
    target.totalPacks = Utils.findRequiredViewAsType(source, R.id.overview_total_packs, "field 'totalPacks'", StatDetailView.class);
    target.avgGold = Utils.findRequiredViewAsType(source, R.id.overview_avg_gold, "field 'avgGold'", StatDetailView.class);
    target.regularCards = Utils.findRequiredViewAsType(source, R.id.overview_regular_cards, "field 'regularCards'", TextView.class);
    target.goldenCards = Utils.findRequiredViewAsType(source, R.id.overview_golden_cards, "field 'goldenCards'", StatDetailView.class);
    target.bestHeroImage = Utils.findRequiredViewAsType(source, R.id.overview_best_hero_image, "field 'bestHeroImage'", ImageView.class);
    target.bestHeroName = Utils.findRequiredViewAsType(source, R.id.overview_best_hero_name, "field 'bestHeroName'", TextView.class);
    target.bestAvgWins = Utils.findRequiredViewAsType(source, R.id.overview_best_avg_wins, "field 'bestAvgWins'", TextView.class);
    target.bestWinRate = Utils.findRequiredViewAsType(source, R.id.overview_best_win_rate, "field 'bestWinRate'", StatDetailView.class);
    target.worstHeroImage = Utils.findRequiredViewAsType(source, R.id.overview_worst_hero_image, "field 'worstHeroImage'", ImageView.class);
    target.worstHeroName = Utils.findRequiredViewAsType(source, R.id.overview_worst_hero_name, "field 'worstHeroName'", TextView.class);
    target.worstAvgWins = Utils.findRequiredViewAsType(source, R.id.overview_worst_avg_wins, "field 'worstAvgWins'", TextView.class);
    target.worstWinRate = Utils.findRequiredViewAsType(source, R.id.overview_worst_win_rate, "field 'worstWinRate'", StatDetailView.class);
    target.mostPicksImage = Utils.findRequiredViewAsType(source, R.id.overview_most_picks_image, "field 'mostPicksImage'", ImageView.class);
    target.mostPicksName = Utils.findRequiredViewAsType(source, R.id.overview_most_picks_name, "field 'mostPicksName'", TextView.class);
    target.mostPicksAbsolute = Utils.findRequiredViewAsType(source, R.id.overview_most_picks_absolute, "field 'mostPicksAbsolute'", TextView.class);
    target.mostPicksRelative = Utils.findRequiredViewAsType(source, R.id.overview_most_picks_relative, "field 'mostPicksRelative'", StatDetailView.class);
    target.leastPicksImage = Utils.findRequiredViewAsType(source, R.id.overview_least_picks_image, "field 'leastPicksImage'", ImageView.class);
    target.leastPicksName = Utils.findRequiredViewAsType(source, R.id.overview_least_picks_name, "field 'leastPicksName'", TextView.class);
    target.leastPicksAbsolute = Utils.findRequiredViewAsType(source, R.id.overview_least_picks_absolute, "field 'leastPicksAbsolute'", TextView.class);
    target.leastPicksRelative = Utils.findRequiredViewAsType(source, R.id.overview_least_picks_relative, "field 'leastPicksRelative'", StatDetailView.class);

    // Resources come from the source's context and are read once at bind time, so later
    // configuration changes are not picked up by this binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.primaryColor = ContextCompat.getColor(context, R.color.primary);
    // getDimensionPixelSize converts the dimension to whole pixels for the current display.
    target.horizontalPadding = res.getDimensionPixelSize(R.dimen.default_horizontal_margin);
    target.topPadding = res.getDimensionPixelSize(R.dimen.double_vertical_margin);
  }

  @Override
  public void unbind() {
    ArenaOverview target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's reference first means the binding no longer holds the ArenaOverview.
    this.target = null;

    // Only view references are nulled; primaryColor and the padding values are left in place.
    target.header = null;
    target.totalGold = null;
    target.totalDust = null;
    target.totalPacks = null;
    target.avgGold = null;
    target.regularCards = null;
    target.goldenCards = null;
    target.bestHeroImage = null;
    target.bestHeroName = null;
    target.bestAvgWins = null;
    target.bestWinRate = null;
    target.worstHeroImage = null;
    target.worstHeroName = null;
    target.worstAvgWins = null;
    target.worstWinRate = null;
    target.mostPicksImage = null;
    target.mostPicksName = null;
    target.mostPicksAbsolute = null;
    target.mostPicksRelative = null;
    target.leastPicksImage = null;
    target.leastPicksName = null;
    target.leastPicksAbsolute = null;
    target.leastPicksRelative = null;

    // Removing the listener breaks the header's reference to the captured target before the header
    // reference itself is dropped.
    headerView.setOnClickListener(null);
    headerView = null;
  }
}
