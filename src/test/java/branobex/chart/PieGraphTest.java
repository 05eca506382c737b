/*
 * Draws a ring of a red quarter and a blue three quarters into a 100 by 100 bitmap and samples
 * pixels to check where each slice lands.
 */
package branobex.chart;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import branobex.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieGraphTest extends AppTestCase {

    @Test
    public void eachSliceSweepsItsShareOfTheRingClockwiseFromTheTop() {
        PieGraph graph = new PieGraph(app, null);
        for (int[] slice : new int[][]{{Color.RED, 25}, {Color.BLUE, 75}}) {
            PieSlice pieSlice = new PieSlice();
            pieSlice.setColor(slice[0]);
            pieSlice.setValue(slice[1]);
            graph.addSlice(pieSlice);
        }
        graph.setThickness(10);
        graph.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(bitmap));

        // (82, 18) lies about 45 pixels from the centre, so it sits inside a 10 pixel ring at the
        // bitmap's edge, in the top right quarter that the 25 share sweeps first.
        assertEquals(Color.RED, bitmap.getPixel(82, 18));
        assertEquals(Color.BLUE, bitmap.getPixel(82, 82));
        assertEquals(Color.BLUE, bitmap.getPixel(18, 18));
        // The centre stays clear because only the ring is painted.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));
    }
}
