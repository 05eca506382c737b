package branobex.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws its bars side by side in equal columns, each with its name under it. The largest value
 * fills the height above the names; the others are as high relative to it.
 */
public class BarGraph extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<Bar> bars = new ArrayList<>();

    public BarGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setBars(ArrayList<Bar> bars) {
        this.bars = bars;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bars.isEmpty()) {
            return;
        }
        float max = 0;
        for (Bar bar : bars) {
            max = Math.max(max, bar.getValue());
        }

        Paint.FontMetrics font = textPaint.getFontMetrics();
        float baseline = getHeight() - getPaddingBottom() - font.descent;
        float bottom = baseline + font.ascent;
        float top = getPaddingTop();
        float column = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / bars.size();
        // A quarter of each column stays free between the bars.
        float gap = column / 8;

        for (int i = 0; i < bars.size(); i++) {
            Bar bar = bars.get(i);
            float left = getPaddingLeft() + i * column;
            if (max > 0) {
                barPaint.setColor(bar.getColor());
                canvas.drawRect(left + gap, bottom - (bottom - top) * bar.getValue() / max,
                        left + column - gap, bottom, barPaint);
            }
            canvas.drawText(bar.getName(), left + column / 2, baseline, textPaint);
        }
    }
}
