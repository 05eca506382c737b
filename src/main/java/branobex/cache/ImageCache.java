package branobex.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.LruCache;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Bitmaps by key: a memory cache of a share of the heap and, when enabled, a disk cache of
 * compressed files in the app's cache dir. One cache per tag is kept in a retained fragment, so it
 * outlives the activity's configuration changes.
 */
public class ImageCache {
    private final LruCache<String, Bitmap> memoryCache;
    private final ImageCacheParams params;

    private ImageCache(ImageCacheParams params) {
        this.params = params;
        // Sized in kilobytes, as sizeOf counts.
        this.memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
        if (params.diskCacheEnabled) {
            params.diskCacheDir.mkdirs();
        }
    }

    static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params, String tag) {
        RetainFragment fragment = (RetainFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new RetainFragment();
            fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
        if (fragment.imageCache == null) {
            fragment.imageCache = new ImageCache(params);
        }
        return fragment.imageCache;
    }

    Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    /**
     * Reads a file, so it runs off the UI thread. Null when disabled or not stored.
     */
    Bitmap getBitmapFromDiskCache(String key) {
        File file = getDiskCacheFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    void addBitmapToCache(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);

        File file = getDiskCacheFile(key);
        if (file == null || file.exists()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(params.compressFormat, 100, out);
        } catch (IOException e) {
            Timber.e(e, "Can't cache %s", key);
        }
    }

    private File getDiskCacheFile(String key) {
        return params.diskCacheEnabled ? new File(params.diskCacheDir, key) : null;
    }

    public static class ImageCacheParams {
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        public boolean diskCacheEnabled = true;

        private final File diskCacheDir;
        private int memCacheSize = 1024;

        public ImageCacheParams(Context context, String dirName) {
            this.diskCacheDir = new File(context.getCacheDir(), dirName);
        }

        /**
         * The memory cache gets this share (0 to 1) of the heap's maximum size.
         */
        public void setMemCacheSizePercent(float percent) {
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    /**
     * Holds the cache across configuration changes; it has no view.
     */
    public static class RetainFragment extends Fragment {
        private ImageCache imageCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }
}
