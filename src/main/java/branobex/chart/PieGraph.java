package branobex.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its slices as a ring, clockwise from the top, each in its own colour. A slice sweeps its
 * share of the sum of all values; with no positive sum nothing is drawn.
 */
public class PieGraph extends View {
    private final List<PieSlice> slices = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int thickness = 1;

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void removeSlices() {
        slices.clear();
        invalidate();
    }

    public void addSlice(PieSlice slice) {
        slices.add(slice);
        invalidate();
    }

    /**
     * The ring's width in pixels.
     */
    public void setThickness(int thickness) {
        this.thickness = thickness;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sum = 0;
        for (PieSlice slice : slices) {
            sum += slice.getValue();
        }
        if (sum <= 0) {
            return;
        }

        // The stroke is centred on the oval, so the oval is inset by half the thickness.
        float inset = thickness / 2f;
        ring.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        paint.setStrokeWidth(thickness);

        float start = -90;
        for (PieSlice slice : slices) {
            float sweep = 360 * slice.getValue() / sum;
            paint.setColor(slice.getColor());
            canvas.drawArc(ring, start, sweep, false, paint);
            start += sweep;
        }
    }
}
