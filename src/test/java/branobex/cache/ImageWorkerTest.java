/*
 * Tests ImageWorker through LengthWorker, which makes a bitmap as wide as the request's text, so
 * the shown width tells which request won. The shared counter counts finished bitmaps, which shows
 * whether a request was decoded again or came from the cache. The second test opens MainActivity
 * twice with the same cache parameters so the disk cache outlives the first worker.
 */
package branobex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import branobex.AppTestCase;
import branobex.activity.MainActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImageWorkerTest extends AppTestCase {
    /**
     * Shared by every worker built in a test, so a count survives building a new worker.
     */
    private final AtomicInteger processed = new AtomicInteger();

    /**
     * Makes a bitmap as wide as the data's length; "slow" takes a while and "missing" fails.
     */
    private class LengthWorker extends ImageWorker {
        LengthWorker() {
            super(app);
        }

        @Override
        protected Bitmap processBitmap(Object data) {
            if (data.equals("missing")) {
                // A processing failure, thrown to check the view is left without a drawable.
                throw new IllegalStateException();
            }
            if (data.equals("slow")) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Counted only on success, after any delay.
            processed.incrementAndGet();
            return Bitmap.createBitmap(data.toString().length(), 1, Bitmap.Config.ARGB_8888);
        }
    }

    private static int width(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void aViewShowsOnlyItsLastRequest() throws Exception {
        ImageWorker worker = new LengthWorker();
        ImageView view = new ImageView(app);

        // "slow" (4 wide) finishes after "fast!" (5 wide); both are processed, but the view must
        // keep width 5.
        worker.loadImage("slow", view);
        worker.loadImage("fast!", view);
        idleUntil(() -> processed.get() == 2);
        // Gives a late result time to be posted, so the check sees whether it was dropped.
        Thread.sleep(50);
        idle();
        assertEquals(5, width(view));

        worker.loadImage("missing", view);
        // The earlier drawable is cleared as soon as the new request starts, and the failure
        // leaves it null.
        assertNull(view.getDrawable());
        Thread.sleep(50);
        idle();
        assertNull(view.getDrawable());
    }

    @Test
    public void theDiskCacheServesALaterStart() throws Exception {
        ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(app, "lengths");
        // Memory cache at 10 percent of the limit; the second round must be served from disk.
        params.setMemCacheSizePercent(0.1f);
        ImageView view = new ImageView(app);
        for (int start = 0; start < 2; start++) {
            // Each round needs an activity's fragment manager to attach the cache to.
            FragmentManager fragmentManager = Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager();
            ImageWorker worker = new LengthWorker();
            worker.addImageCache(fragmentManager, params, "lengths");
            // Clearing the view first lets the wait see the new round's image.
            view.setImageDrawable(null);
            worker.loadImage("card", view);
            idleUntil(() -> view.getDrawable() != null);
        }
        // The second round found "card" on disk, so the bitmap was made once.
        assertEquals(1, processed.get());
        assertTrue(new File(app.getCacheDir(), "lengths/card").exists());
    }
}
