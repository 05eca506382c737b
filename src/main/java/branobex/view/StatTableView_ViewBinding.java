/*
 * Fills the four column-width fields of a StatTableView from dimension resources. Every
 * constructor ends in the Context variant, and there are no views to release, so unbind does
 * nothing.
 */
package branobex.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import at.renrovia.branobex.R;

import butterknife.Unbinder;

public class StatTableView_ViewBinding implements Unbinder {
    public StatTableView_ViewBinding(StatTableView target) {
        this(target, target.getContext());
    }

    @Deprecated
    public StatTableView_ViewBinding(StatTableView target, View source) {
        this(target, source.getContext());
    }

    /**
     * getDimensionPixelSize rounds each value to whole pixels, so onMeasure sums integers.
     */
    public StatTableView_ViewBinding(StatTableView target, Context context) {
        Resources res = context.getResources();
        target.valuesWidth = res.getDimensionPixelSize(R.dimen.stats_values_width);
        target.separatorWidth = res.getDimensionPixelSize(R.dimen.stats_separator_width);
        target.percentageWidth = res.getDimensionPixelSize(R.dimen.stats_percentage_width);
        target.labelWidth = res.getDimensionPixelSize(R.dimen.stats_label_width);
    }

    @Override
    public void unbind() {
    }
}
