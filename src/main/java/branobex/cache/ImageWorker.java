package branobex.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import java.util.Map;
import java.util.WeakHashMap;

import timber.log.Timber;

/**
 * Loads bitmaps into ImageViews off the UI thread. A subclass makes the bitmap for a data object;
 * results are cached under the object's string form. A view that is bound again before its bitmap
 * arrives shows only the bitmap of its last request.
 */
public abstract class ImageWorker {
    private final Map<ImageView, String> requests = new WeakHashMap<>();
    private ImageCache imageCache;

    public ImageWorker(Context context) {
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams params, String tag) {
        imageCache = ImageCache.getInstance(fragmentManager, params, tag);
    }

    /**
     * Runs on a background thread. It may throw, for example for a missing asset; the view then
     * stays empty.
     */
    protected abstract Bitmap processBitmap(Object data);

    public void loadImage(final Object data, final ImageView imageView) {
        final String key = String.valueOf(data);
        requests.put(imageView, key);

        Bitmap bitmap = imageCache == null ? null : imageCache.getBitmapFromMemCache(key);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }

        // A recycled row must not show the previous card's image while this one loads.
        imageView.setImageDrawable(null);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = imageCache == null ? null : imageCache.getBitmapFromDiskCache(key);
                if (bitmap == null) {
                    try {
                        bitmap = processBitmap(data);
                    } catch (RuntimeException e) {
                        Timber.e(e, "No image for %s", key);
                    }
                }
                if (bitmap != null && imageCache != null) {
                    imageCache.addBitmapToCache(key, bitmap);
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null && key.equals(requests.get(imageView))) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
