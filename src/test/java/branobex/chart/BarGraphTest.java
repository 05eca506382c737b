/*
 * Draws a bar graph of three red bars with values 1, 2 and 0 into a 90 by 200 bitmap and samples
 * single pixels to check that each bar is scaled against the largest value. Native graphics mode
 * makes the canvas produce real pixels for getPixel to read.
 */
package branobex.chart;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import branobex.AppTestCase;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarGraphTest extends AppTestCase {

    @Test
    public void theLargestBarFillsTheHeightAndTheOthersFollowIt() {
        BarGraph graph = new BarGraph(app, null);
        ArrayList<Bar> bars = new ArrayList<>();
        for (int value : new int[]{1, 2, 0}) {
            Bar bar = new Bar();
            bar.setColor(Color.RED);
            bar.setName(Integer.toString(value));
            bar.setValue(value);
            bars.add(bar);
        }
        graph.setBars(bars);
        // With three bars across 90 pixels, each column is 30 wide, centred at x 15, 45 and 75.
        graph.layout(0, 0, 90, 200);
        Bitmap bitmap = Bitmap.createBitmap(90, 200, Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(bitmap));

        // columns of 30 pixels; the names take the bottom line
        assertEquals(Color.RED, bitmap.getPixel(45, 2));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(15, 60));
        assertEquals(Color.RED, bitmap.getPixel(15, 120));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(75, 120));
    }
}
