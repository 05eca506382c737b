/*
 * Connects AdventureStatsLayout's annotated view fields to the views of its inflated layout and
 * disconnects them again. The constructor first passes target and the source's context to the
 * parent binding, then looks up each of its own views by id in source. unbind clears this class's
 * fields and then hands over to the parent.
 */
package branobex.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.internal.Utils;

public class AdventureStatsLayout_ViewBinding extends StatsLayout_ViewBinding {

    private AdventureStatsLayout target;

    public AdventureStatsLayout_ViewBinding(AdventureStatsLayout target) {
        this(target, target);
    }

    public AdventureStatsLayout_ViewBinding(AdventureStatsLayout target, View source) {
        super(target, source.getContext());

        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type.
        target.titleImage = Utils.findRequiredViewAsType(source, R.id.stats_adventure_title_image, "field 'titleImage'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.stats_adventure_title, "field 'title'", TextView.class);
        target.page = Utils.findRequiredViewAsType(source, R.id.stats_adventure_page, "field 'page'", TextView.class);

        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.stats_adventure_containers, "field 'containerLayout'", LinearLayout.class);
        target.container1 = Utils.findRequiredViewAsType(source, R.id.stats_adventure_container_1, "field 'container1'", LinearLayout.class);
        target.container2 = Utils.findRequiredViewAsType(source, R.id.stats_adventure_container_2, "field 'container2'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        AdventureStatsLayout target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.titleImage = null;
        target.title = null;
        target.page = null;

        target.containerLayout = null;
        target.container1 = null;
        target.container2 = null;

        // The parent's fields are cleared last, after this class's own.
        super.unbind();
    }

}
