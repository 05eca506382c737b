/*
 * Binds the gallery's toolbar, filter view and grid into a GalleryFragment and reads its minimum
 * column width from resources. unbind() nulls the three view fields and allows only one call.
 */
package branobex.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import branobex.view.CardFilter;

public class GalleryFragment_ViewBinding implements Unbinder {
    private GalleryFragment target;

    public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.gallery_toolbar, "field 'toolbar'", Toolbar.class);
        target.filter = Utils.findRequiredViewAsType(source, R.id.gallery_filter, "field 'filter'", CardFilter.class);
        target.grid = Utils.findRequiredViewAsType(source, R.id.gallery_list, "field 'grid'", RecyclerView.class);
        // getDimensionPixelSize converts the dimension to whole pixels for the current display. It
        // rounds, and any nonzero size gives at least 1.
        target.minColumnWidth = source.getContext().getResources().getDimensionPixelSize(R.dimen.gallery_min_column_width);
    }

    @Override
    public void unbind() {
        GalleryFragment target = this.target;
        // The int minColumnWidth is left as it is; only the fields that hold views are cleared.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.filter = null;
        target.grid = null;
    }
}
