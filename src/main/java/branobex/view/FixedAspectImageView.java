/*
 * ImageView whose width comes from the measure spec and whose height comes from a ratio set in
 * XML, or from the drawable's own proportions when that ratio is 0.
 */
package branobex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import at.renrovia.branobex.R;

public class FixedAspectImageView extends AppCompatImageView {

	/**
	 * Width divided by height; 0 means follow the drawable. Only the XML constructors read it, so
	 * the one-argument constructor keeps 0.
	 */
	private float ratio = 0;

	public FixedAspectImageView(Context context) {
		super(context);
	}

	public FixedAspectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public FixedAspectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attributeSet) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.FixedAspectImageView);
		ratio = typedArray.getFloat(R.styleable.FixedAspectImageView_ratio, 0);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();

		if (d == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// The spec's size is taken whatever its mode, so the view uses the full width it is
			// offered.
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			int height;
			// With a width of 300 and a 200x100 drawable, the height is 150; with ratio 1.5 it is
			// 200, the cast dropping any fraction.
			if (ratio == 0) {
				// Keep the drawable's own aspect ratio
				height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
			} else {
				// Just use the given ratio
				height = (int)(width / ratio);
			}
			setMeasuredDimension(width, height);
		}
	}
}
