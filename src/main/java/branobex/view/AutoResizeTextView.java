package branobex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import at.renrovia.branobex.R;

import com.google.common.base.Preconditions;

/**
 * An {@link android.widget.TextView} that resizes the text automatically to fit the available width.
 *
 * <p>If the text can't fit even with the min text size it will still be rendered at that size.
 */
public class AutoResizeTextView extends TextView {

    public static final int DEFAULT_MAX_FONT_SIZE = 400;
    public static final int DEFAULT_MIN_FONT_SIZE = 4;

    /**
     * The maximum text size of this view.
     */
    private float maxFontSize;

    /**
     * The minimum text size of this view.
     */
    private float minFontSize;

    /**
     * A helper painter to measure the bounds of text.
     */
    private Paint testPaint;


    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before reading attributes so that the defaults exist when attributes are
        // absent.
        init();
        obtainStyledAttributes(context, attrs);
    }

    private void init() {
        testPaint = new Paint();
        // A separate paint, so trying out sizes never changes the size shown on screen.
        testPaint.set(getPaint());

        // Set defaults.
        maxFontSize = DEFAULT_MAX_FONT_SIZE;
        minFontSize = DEFAULT_MIN_FONT_SIZE;
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoResizeTextView);
        // Index 0: max text size, index 1: min text size.
        maxFontSize = a.getDimension(R.styleable.AutoResizeTextView_maxFontSize, DEFAULT_MAX_FONT_SIZE);
        minFontSize = a.getDimension(R.styleable.AutoResizeTextView_minFontSize, DEFAULT_MIN_FONT_SIZE);
        a.recycle();

        // Max must be strictly above min, otherwise this throws IllegalArgumentException.
        Preconditions.checkArgument(maxFontSize > minFontSize);
    }

    /**
     * Resize the text so that it fits into the given width minus the horizontal padding.
     */
    private void refitText(String text, int viewWidth) {
        // The width is 0 before the first layout, so nothing is fitted until a real width arrives.
        if (viewWidth <= 0) {
            return;
        }
        int targetWidth = viewWidth - this.getPaddingLeft() - this.getPaddingRight();

        // binary search for the largest font size that still fits the target width
        float lowerBound = minFontSize;
        float upperBound = maxFontSize;

        testPaint.set(this.getPaint());
        // Stops once the gap is 0.5 px or less. With the defaults 4 to 400, the gap of 396 needs
        // 10 halvings (396 / 1024 ≈ 0.39).
        while (upperBound - lowerBound > 0.5f) {
            float adjustedFontSize = (upperBound + lowerBound) / 2.0f;
            testPaint.setTextSize(adjustedFontSize);

            float textWidth = testPaint.measureText(text);
            // An exact fit counts as too big, so the result stays strictly under the target. If
            // padding leaves no room, the result falls to the minimum.
            if (textWidth >= targetWidth) {
                // too big
                upperBound = adjustedFontSize;
            } else {
                // too small
                lowerBound = adjustedFontSize;
            }
        }
        float adjustedTextSize = getValueInRange(lowerBound, minFontSize, maxFontSize);
        // Pixel units, because the bounds come from getDimension, which returns pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, adjustedTextSize);
    }

    private float getValueInRange(float value, float lowerBound, float upperBound) {
        return Math.min(Math.max(value, lowerBound), upperBound);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the full offered width, not the width super measured for the text.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        refitText(getText().toString(), width);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Fitting depends only on width, so height-only changes are ignored.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
