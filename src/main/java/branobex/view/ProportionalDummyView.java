/*
 * Invisible spacer whose measured width is a fraction of the width its parent offers and whose
 * height is always 0.
 */
package branobex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import at.renrovia.branobex.R;

public class ProportionalDummyView extends View {

	/**
	 * Fraction of the available width this view takes up
	 */
	private float ratio;

	public ProportionalDummyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProportionalDummyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
															   R.styleable.ProportionalDummyView,
															   defStyle, 0);
		// Defaults to 1, the full offered width, when the XML leaves the attribute out.
		ratio = typedArray.getFloat(R.styleable.ProportionalDummyView_ratio, 1f);
		typedArray.recycle();
	}

	/**
	 * Takes effect at the next measure pass; this setter requests no new layout.
	 */
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With 400 px offered and a ratio of 0.25 the width is 100; the cast drops fractions, so
		// 0.3 of 333 gives 99.
		int width = (int)(View.MeasureSpec.getSize(widthMeasureSpec) * ratio);
		setMeasuredDimension(width, 0);
	}
}
