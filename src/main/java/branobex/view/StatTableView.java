/*
 * Draws a table of owned-versus-total counts straight onto the canvas, one row per map entry:
 * label, owned count, separator, total and rounded percentage. setTextAppearance configures the
 * shared TextPaint. setData turns the map into parallel string arrays and captures that paint's
 * font metrics, which onMeasure and onDraw use to size rows. Column widths are pixel dimensions
 * filled by ButterKnife.bind in the constructor. setData must run before the view is measured or
 * drawn, because the arrays and metrics are null until then.
 */
package branobex.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.util.Pair;

import at.renrovia.branobex.R;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import java.util.Map;

public class StatTableView extends View {

    private static final String SEPARATOR = "/";

    @BindDimen(R.dimen.stats_values_width)
    int valuesWidth;

    @BindDimen(R.dimen.stats_separator_width)
    int separatorWidth;

    @BindDimen(R.dimen.stats_percentage_width)
    int percentageWidth;

    @BindDimen(R.dimen.stats_label_width)
    int labelWidth;

    /**
     * Parallel arrays: index i of each one holds row i's cell, and setData fills all of them
     * together.
     */
    private String[] labels;

    private String[] percentages;

    private String[] owned;

    private String[] separators;

    private String[] totals;

    /**
     * Copied from textPaint when setData runs. Later size or typeface changes leave it, and so the
     * line height, unchanged.
     */
    private Paint.FontMetricsInt fontMetrics;

    private TextPaint textPaint;

    private int textColor = Color.BLACK;

    private float textSize = 32;

    public StatTableView(Context context) {
        super(context, null);
        ButterKnife.bind(this);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Rows follow the map's key iteration order, so an ordered map such as ImmutableMap keeps the
     * caller's order. An empty map gives zero rows and zero desired height. Each value must be a
     * non-null pair whose parts unbox as owned and total.
     */
    public void setData(Map<String, Pair<Integer, Integer>> data) {
        this.labels = new String[data.size()];
        this.percentages = new String[data.size()];
        this.owned = new String[data.size()];
        this.separators = new String[data.size()];
        this.totals = new String[data.size()];

        int i = 0;
        for (String label : data.keySet()) {
            Pair<Integer, Integer> value = data.get(label);
            this.labels[i] = label;
            this.owned[i] = Integer.toString( value.first);
            this.separators[i] = SEPARATOR;
            this.totals[i] = Integer.toString( value.second);
            this.percentages[i] = getPercentageString(value.first, value.second);
            ++i;
        }
        // Done last, so the line height matches the text appearance applied before this call.
        this.fontMetrics = textPaint.getFontMetricsInt();
    }

    /**
     * Only attributes present in the style are applied. A missing color, a zero size or an absent
     * font family keeps the paint's current value.
     */
    public void setTextAppearance(int textAppearance) {
        TypedArray a = getContext().obtainStyledAttributes(textAppearance, R.styleable.StatTableView);
        ColorStateList iColor = a.getColorStateList(R.styleable.StatTableView_android_textColor);
        if (iColor != null) {
            // TODO : appearance color should be used when state changes
            int iDefaultColor = iColor.getDefaultColor();
            setTextColor(iDefaultColor);
        }

        // getDimensionPixelSize already returns pixels, so the raw setter is used; setTextSize
        // would convert from sp a second time.
        int iTextSize = a.getDimensionPixelSize(R.styleable.StatTableView_android_textSize, 0);
        if (iTextSize != 0) {
            setRawTextSize(iTextSize);
        }

        String iFont = a.getString(R.styleable.StatTableView_android_fontFamily);
        int iStyle = a.getInt(R.styleable.StatTableView_android_textStyle, -1);

        if (iFont != null) {
            setTypefaceFromAttrs(iFont, iStyle);
        }
        a.recycle();
    }

    private void setTypefaceFromAttrs(String familyName, int style)
    {
        Typeface iTypeface = Typeface.create(familyName, style);
        if (iTypeface != null) {
            setTypeface(iTypeface);
        }
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * Treats the argument as sp: 16 on a display whose scaled density is 2 becomes 32 pixels.
     */
    public void setTextSize(float size) {
        size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        textPaint.setTextSize(size);
    }

    private void setRawTextSize(float size) {
        textPaint.setTextSize(size);
    }

    public void setTypeface(Typeface tf) {
        textPaint.setTypeface(tf);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width adds two value columns to the separator, percentage and label widths. Height is
        // one font line per row, so 38-pixel lines and 3 rows give 114.
        int desiredWidth = valuesWidth * 2 + separatorWidth + percentageWidth + labelWidth;
        int desiredHeight = (fontMetrics.bottom - fontMetrics.top) * labels.length;

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int left = getPaddingLeft();
        final int right = getWidth() - getPaddingRight();
        final int top = getPaddingTop();

        // Columns are placed right to left from the right padding edge. Take width 500, no
        // padding, percentage 60, values 50 and separator 10. Percentages end at 500, totals start
        // at 390, separators are centred at 385, owned counts end at 380, and labels fill 0 to
        // 330.
        int position = right;
        drawValueColumn(canvas, percentages, Paint.Align.RIGHT, position, top);
        position -= this.percentageWidth;
        drawValueColumn(canvas, totals, Paint.Align.LEFT, position - (this.valuesWidth), top);
        position -= this.valuesWidth;
        drawValueColumn(canvas, separators, Paint.Align.CENTER, position - this.separatorWidth/2, top);
        position -= this.separatorWidth;
        drawValueColumn(canvas, owned, Paint.Align.RIGHT, position, top);
        position -= (this.valuesWidth);
        drawEllipsizedColumn(canvas, labels, left, position, top);
    }

    private void drawValueColumn(Canvas canvas, String[] values, Paint.Align align, int x, int offsetY) {
        textPaint.setTextAlign(align);
        final int lineHeight = this.fontMetrics.bottom - this.fontMetrics.top;
        // The first baseline sits -top below offsetY. With top -30 and bottom 8 each line is 38,
        // so baselines fall at 30, 68 and 106.
        int y = offsetY + lineHeight - this.fontMetrics.bottom;
        for (String str : values) {
            canvas.drawText(str, x, y, textPaint);
            y += lineHeight;
        }
    }

    /**
     * Uses the same row spacing as drawValueColumn, but cuts each label with an ellipsis so it
     * fits between x and right.
     */
    private void drawEllipsizedColumn(Canvas canvas, String[] values, int x, int right, int offsetY) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        final int lineHeight = this.fontMetrics.bottom - this.fontMetrics.top;
        int y = offsetY + lineHeight - this.fontMetrics.bottom;
        for (String str : values) {
            CharSequence ellipsizedText = TextUtils.ellipsize(str, textPaint, right - x, TextUtils.TruncateAt.END);
            canvas.drawText(ellipsizedText, 0, ellipsizedText.length(), x, y, textPaint);
            y += lineHeight;
        }
    }

    /**
     * Rounds to the nearest whole percent: 7 of 9 is 77.78, shown as "78%". With both counts zero
     * the float division gives NaN, Math.round returns 0, and the result is "0%".
     */
    private String getPercentageString(int owned, int total) {
        int percentage = Math.round((float)owned / total * 100);
        return percentage + "%";
    }
}
