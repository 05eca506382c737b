/*
 * Binds the single card image of a gallery grid cell holder to the grid_item_card_image view, and
 * nulls it on unbind, which throws if it is called twice.
 */
package branobex.adapter;

import android.view.View;
import android.widget.ImageView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.ViewHolder target;

  public GalleryAdapter$ViewHolder_ViewBinding(GalleryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming 'image' if the layout lacks this id or the view is not
    // an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.grid_item_card_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
