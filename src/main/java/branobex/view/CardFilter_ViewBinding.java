/*
 * Copies CardFilter's four dimension resources into its bound int fields as pixel sizes. Both
 * other constructors delegate to the Context one, and unbind has nothing to release.
 */
package branobex.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import at.renrovia.branobex.R;

import butterknife.Unbinder;

public class CardFilter_ViewBinding implements Unbinder {
    public CardFilter_ViewBinding(CardFilter target) {
        this(target, target.getContext());
    }

    @Deprecated
    public CardFilter_ViewBinding(CardFilter target, View source) {
        this(target, source.getContext());
    }

    public CardFilter_ViewBinding(CardFilter target, Context context) {
        Resources res = context.getResources();
        // getDimensionPixelSize converts each dimension to whole pixels, which CardFilter's layout
        // params use directly.
        target.buttonSize = res.getDimensionPixelSize(R.dimen.filter_button_size);
        target.buttonMarginHorizontal = res.getDimensionPixelSize(R.dimen.filter_button_margin_horizontal);
        target.buttonMarginVertical = res.getDimensionPixelSize(R.dimen.filter_button_margin_vertical);
        target.dividerHeight = res.getDimensionPixelSize(R.dimen.filter_divider_height);
    }

    @Override
    public void unbind() {
    }
}
