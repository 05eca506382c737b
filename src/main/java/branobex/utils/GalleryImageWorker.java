/*
 * Loads card art from the app assets as full, unmodified bitmaps and registers a memory-only cache
 * named gallery for them.
 */
package branobex.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentManager;

import branobex.cache.ImageCache;
import branobex.cache.ImageWorker;
import branobex.dao.Card;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class GalleryImageWorker extends ImageWorker {

    private final AssetManager assets;

    public GalleryImageWorker(Context context, FragmentManager fm) {
        super(context);
        assets = context.getAssets();
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, "gallery");
        // A smaller memory share than the circular icons use (0.1 against 0.15), and no disk
        // cache.
        cacheParams.setMemCacheSizePercent(0.1f);
        cacheParams.diskCacheEnabled = false;
        cacheParams.compressFormat = Bitmap.CompressFormat.PNG;
        addImageCache(fm, cacheParams, "gallery");
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        // data must be a Card, or the cast throws ClassCastException.
        Card c = (Card) data;
        // A null decode result is passed back as is, unlike in CircularImageWorker, which rejects
        // it.
        return decodeStream(assets, c.getImage());
    }

    /**
     * A missing asset is logged with its path and turned into IllegalStateException; the stream is
     * closed either way.
     */
    private Bitmap decodeStream(AssetManager assets, String uri) {
        try (InputStream stream = assets.open(uri)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            Timber.e(uri);
            e.printStackTrace();
            throw new IllegalStateException();
        }
    }
}
