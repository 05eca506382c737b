/*
 * Turns a card's artwork, read from the app assets, into a round icon bitmap, and registers a
 * memory cache for the results, plus a disk cache unless it is turned off. The two shorter
 * constructors chain down to the three-argument one. That one sets up the cache and reads each
 * card type's icon diameter and vertical source offset from dimension resources. processBitmap
 * looks up those sizes by the card's type and decodes the art through decodeStream. It then copies
 * a diameter-square window of the art through a circular mask.
 */
package branobex.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import at.renrovia.branobex.R;

import com.google.common.base.Preconditions;

import branobex.cache.ImageCache;
import branobex.cache.ImageWorker;
import branobex.dao.Card;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class CircularImageWorker extends ImageWorker {
    /**
     * Icon diameter in pixels per card type string. Keys must match Card.getType exactly; any
     * other type gets fallbackDiameter.
     */
    private final Map<String, Integer> diameterMap;
    /**
     * Vertical pixel offset into the source art where the crop window starts, per card type.
     * Unmapped types use fallbackTop.
     */
    private final Map<String, Integer> topMap;
    private final int fallbackDiameter;
    private final int fallbackTop;
    private final AssetManager assets;

    /**
     * Uses the activity's support FragmentManager for the cache and keeps the disk cache enabled.
     */
    public CircularImageWorker(FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    public CircularImageWorker(Context context, FragmentManager fragmentManager) {
        this(context, fragmentManager, true);
    }

    public CircularImageWorker(Context context, FragmentManager fragmentManager, boolean diskCacheEnabled) {
        super(context);
        assets = context.getAssets();
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, "images");
        // PNG is lossless and keeps alpha, so the transparent corners around the circle survive
        // when bitmaps are compressed.
        cacheParams.setMemCacheSizePercent(0.15f);
        cacheParams.compressFormat = Bitmap.CompressFormat.PNG;
        cacheParams.diskCacheEnabled = diskCacheEnabled;
        addImageCache(fragmentManager, cacheParams, "images");
        Resources res = context.getResources();
        diameterMap = new HashMap<>(5);
        diameterMap.put("Minion", res.getDimensionPixelSize(R.dimen.minion_card_icon_diameter));
        diameterMap.put("Spell", res.getDimensionPixelSize(R.dimen.spell_card_icon_diameter));
        diameterMap.put("Weapon", res.getDimensionPixelSize(R.dimen.weapon_card_icon_diameter));
        diameterMap.put("Hero", res.getDimensionPixelSize(R.dimen.hero_card_icon_diameter));
        diameterMap.put("Location", res.getDimensionPixelSize(R.dimen.location_card_icon_diameter));
        topMap = new HashMap<>(5);
        topMap.put("Minion", res.getDimensionPixelSize(R.dimen.minion_card_icon_source_top));
        topMap.put("Spell", res.getDimensionPixelSize(R.dimen.spell_card_icon_source_top));
        topMap.put("Weapon", res.getDimensionPixelSize(R.dimen.weapon_card_icon_source_top));
        topMap.put("Hero", res.getDimensionPixelSize(R.dimen.hero_card_icon_source_top));
        topMap.put("Location", res.getDimensionPixelSize(R.dimen.location_card_icon_source_top));
        fallbackDiameter = res.getDimensionPixelSize(R.dimen.default_card_icon_diameter);
        fallbackTop = res.getDimensionPixelSize(R.dimen.default_card_icon_source_top);
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        // data must be a Card; anything else makes this cast throw ClassCastException.
        Card c = (Card) data;

        final int diameter = getDiameter(c);
        final int top = getTop(c);
        Bitmap avatar = decodeStream(assets, c.getImage());
        // BitmapFactory returns null when the asset bytes cannot be decoded, which stops
        // processing here with a NullPointerException.
        Preconditions.checkNotNull(avatar);

        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the opaque alpha of this grey matters: with SRC_IN below, the art replaces the
        // circle's colour and keeps only its coverage.
        final int color = 0xffbbbbbb;
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        // Circular mask; the card art is then drawn into it with SRC_IN
        canvas.drawARGB(0, 0, 0, 0);
        // Integer division: a diameter of 49 gives centre (24, 24) and radius 24.
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centres the crop window horizontally. For art 256 px wide and a diameter of 100, hNudge
        // is 78, so source x runs from 78 to 178 before the card's own x offset is added. Null
        // offsets count as 0.
        int hNudge = (avatar.getWidth() - diameter) / 2;
        int vNudge = intValue(c.getImageYOffset());
        int hOffset = intValue(c.getImageXOffset());
        // Source and destination rectangles are both diameter by diameter, so the art is copied at
        // 1:1 with no scaling.
        canvas.drawBitmap(avatar,
                new Rect(hNudge + hOffset, vNudge + top, hNudge + hOffset + diameter, vNudge + top + diameter),
                new Rect(0, 0, diameter, diameter), paint);
        return output;
    }

    private int getDiameter(Card card) {
        // Types outside the five mapped ones, null included, get the default diameter.
        return diameterMap.containsKey(card.getType()) ?
                diameterMap.get(card.getType()) : fallbackDiameter;
    }

    private int getTop(Card card) {
        return topMap.containsKey(card.getType()) ? topMap.get(card.getType()) : fallbackTop;
    }

    /**
     * Unboxes an optional offset, treating null as 0.
     */
    private int intValue(Integer val) {
        if (val == null) {
            return 0;
        }
        return val;
    }

    /**
     * A missing asset is logged with its path and rethrown as IllegalStateException.
     * Try-with-resources closes the stream either way.
     */
    private Bitmap decodeStream(AssetManager assets, String uri) {
        try (InputStream stream = assets.open(uri)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            Timber.e("!!!!%s", uri);
            e.printStackTrace();
            throw new IllegalStateException();
        }
    }
}
