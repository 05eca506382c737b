/*
 * Connects SlideshowActivity's annotated fields and click handler to the views in its layout, and
 * undoes that on unbind. Binding looks up the pager, the indicator and the content view, and fails
 * if any of them is missing. unbind may run only once.
 */
package branobex.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public class SlideshowActivity_ViewBinding implements Unbinder {
  private SlideshowActivity target;

  private View slideshowContentView;

  public SlideshowActivity_ViewBinding(SlideshowActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public SlideshowActivity_ViewBinding(final SlideshowActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.slideshow_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.slideshow_indicator, "field 'indicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.slideshow_content, "method 'onAnywhereClick'");
    slideshowContentView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call onAnywhereClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAnywhereClick();
      }
    });
  }

  @Override
  public void unbind() {
    SlideshowActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;

    // The listener is removed so the view no longer holds a reference back to the activity.
    slideshowContentView.setOnClickListener(null);
    slideshowContentView = null;
  }
}
