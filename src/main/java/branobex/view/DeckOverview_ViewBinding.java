/*
 * Binds the deck overview's child views, wires a click on the header to the target's
 * onHeaderClick, and copies one color and one string from resources into the target. The header
 * view is also kept in a field of its own, so unbind can still detach its listener after the
 * target's fields are nulled. Unbind works once; a second call throws.
 */
package branobex.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import branobex.chart.BarGraph;

public class DeckOverview_ViewBinding implements Unbinder {
  private DeckOverview target;

  private View headerView;

  public DeckOverview_ViewBinding(DeckOverview target) {
    this(target, target);
  }

  public DeckOverview_ViewBinding(final DeckOverview target, View source) {
    this.target = target;

    View view;
    // The header is fetched as a plain View first, so the same reference serves the typed field,
    // the listener and the later unbind.
    view = Utils.findRequiredView(source, R.id.overview_header, "field 'header' and method 'onHeaderClick'");
    target.header = Utils.castView(view, R.id.overview_header, "field 'header'", DeckOverviewHeader.class);
    headerView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being handled, so a quick double tap does not run onHeaderClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderClick();
      }
    });
    target.manaDistribution = Utils.findRequiredViewAsType(source, R.id.overview_distribution, "field 'manaDistribution'", BarGraph.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.overview_comment, "field 'comment'", TextView.class);
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.overview_total, "field 'totalCost'", TextView.class);
    target.remainingCost = Utils.findRequiredViewAsType(source, R.id.overview_remaining, "field 'remainingCost'", TextView.class);

    // Both the color and the label are resolved through the source view's context, so they follow
    // that context's theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.primaryColor = ContextCompat.getColor(context, R.color.primary);

    target.emptyCommentLabel = res.getString(R.string.overview_comment_empty);
  }

  @Override
  public void unbind() {
    DeckOverview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.manaDistribution = null;
    target.comment = null;
    target.totalCost = null;
    target.remainingCost = null;

    // Removing the listener drops the anonymous class's hold on the target, which it captured as a
    // final variable.
    headerView.setOnClickListener(null);
    headerView = null;
  }
}
