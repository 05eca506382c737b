/*
 * Binds a SlideshowFragment's image and artist fields to the ImageView and TextView with the
 * matching ids in its layout, throwing if either is missing or of another type. unbind clears both
 * fields, and a second unbind throws IllegalStateException because the target reference is nulled
 * first.
 */
package branobex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SlideshowFragment_ViewBinding implements Unbinder {
  private SlideshowFragment target;

  public SlideshowFragment_ViewBinding(SlideshowFragment target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.slideshow_image, "field 'image'", ImageView.class);
    target.artist = Utils.findRequiredViewAsType(source, R.id.slideshow_artist, "field 'artist'", TextView.class);
  }

  @Override
  public void unbind() {
    SlideshowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.artist = null;
  }
}
