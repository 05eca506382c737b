/*
 * Base layout for statistics pages that builds sections into a LinearLayout supplied by the
 * caller. Each create*Section method first adds a title and divider through createTableHeader. It
 * then adds a StatTableView through createTable, using ordered ImmutableMap data taken from
 * Statistics for one expansion. adjustTableLayout stacks a two-child row vertically once its
 * measured width proves narrower than a threshold. loadTitleImage decodes a title bitmap off the
 * UI thread. The spacing and threshold fields hold pixel values filled by StatsLayout_ViewBinding.
 */
package branobex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import at.renrovia.branobex.R;

import butterknife.BindDimen;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import branobex.utils.Statistics;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public abstract class StatsLayout extends RelativeLayout {

    /**
     * Page index and page count. setPage stores them for subclasses, and this class only stores
     * them.
     */
    protected int position;

    protected int total;

    @BindDimen(R.dimen.stats_two_column_threshold)
    int twoColumnThreshold;

    @BindDimen(R.dimen.stats_section_divider_height)
    int headerDividerHeight;

    @BindDimen(R.dimen.stats_section_divider_margin)
    int headerDividerMargin;

    @BindDimen(R.dimen.stats_section_margin)
    int sectionMargin;

    protected Context context;

    public StatsLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public StatsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Requires exactly two children, otherwise Preconditions throws IllegalStateException. The
     * width test waits for global layout because width is unknown before measurement.
     */
    protected void adjustTableLayout(final LinearLayout layout) {
        Preconditions.checkState(layout.getChildCount() == 2);

        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes before a real measure are skipped, and the listener stays
                // registered until a positive width appears.
                if (layout.getMeasuredWidth() <= 0)
                    return;

                // Removed at once, so the decision is made one time and not on every later layout
                // pass.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Below the threshold, both children take full width and lose their inner margins,
                // so they stack rather than sit side by side. At or above the threshold the layout
                // is left unchanged.
                if (layout.getMeasuredWidth() < twoColumnThreshold) {

                    LinearLayout.LayoutParams lp;

                    lp = (LinearLayout.LayoutParams)layout.getChildAt(0).getLayoutParams();
                    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    lp.rightMargin = 0;

                    lp = (LinearLayout.LayoutParams)layout.getChildAt(1).getLayoutParams();
                    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    lp.leftMargin = 0;

                    layout.setOrientation(LinearLayout.VERTICAL);
                }
            }
        });
    }

    /**
     * The task holds the ImageView weakly, so a view discarded before decoding ends is not kept
     * alive and simply stays without the image.
     */
    public void loadTitleImage(ImageView imageView, int imageResourceId) {
        BitmapWorkerTask task = new BitmapWorkerTask(imageView);
        task.execute(imageResourceId);
    }

    @SuppressWarnings("ConstantConditions")
    protected void createTypesSection(LinearLayout parent, Statistics stats, String expansion) {
        createTableHeader(parent, R.string.stats_percentage_type);
        Map<String, Pair<Integer, Integer>> data = ImmutableMap.of(
                context.getString(R.string.stats_type_regular), stats.getRegularCardsCount(expansion),
                context.getString(R.string.stats_type_golden), stats.getGoldenCardsCount(expansion),
                context.getString(R.string.stats_type_combined), stats.getPlayableCardsCount(expansion));
        createTable(parent, data);
    }

    protected void createClassesSection(LinearLayout parent, Statistics stats, String expansion) {
        createTableHeader(parent, R.string.stats_percentage_class);
        ImmutableMap.Builder<String, Pair<Integer, Integer>> builder = ImmutableMap.builder();
        builder.put("Neutral", stats.getClassCounts(expansion, "Neutral"));
        List<String> classes = Lists.newArrayList(stats.getAvailableClasses(expansion));
        // Neutral is put first and then removed from the class list, because building would throw
        // on a duplicate key. If Neutral is absent from the list, remove changes nothing and the
        // Neutral row is still added.
        classes.remove("Neutral");
        for (String row : classes) {
            builder.put(row, stats.getClassCounts(expansion, row));
        }
        createTable(parent, builder.build());
    }

    protected void createRaritiesSection(LinearLayout parent, Statistics stats, String expansion, boolean containsFreeCards) {
        createTableHeader(parent, R.string.stats_percentage_rarity);
        ImmutableMap.Builder<String, Pair<Integer, Integer>> builder = ImmutableMap.builder();
        // Rows keep insertion order: Free only when requested, then Common through Legendary.
        if (containsFreeCards)
            builder.put("Free", stats.getRarityCounts(expansion, "Free"));
        builder.put("Common", stats.getRarityCounts(expansion, "Common"));
        builder.put("Rare", stats.getRarityCounts(expansion, "Rare"));
        builder.put("Epic", stats.getRarityCounts(expansion, "Epic"));
        builder.put("Legendary", stats.getRarityCounts(expansion, "Legendary"));
        createTable(parent, builder.build());
    }

    protected void createRacesSection(LinearLayout parent, Statistics stats, String expansion) {
        createTableHeader(parent, R.string.stats_percentage_race);
        ImmutableMap.Builder<String, Pair<Integer, Integer>> builder = ImmutableMap.builder();
        for (String row : stats.getAvailableRaces(expansion)) {
            builder.put(row, stats.getRaceCounts(expansion, row));
        }
        createTable(parent, builder.build());
    }

    protected void createTable(LinearLayout parent, Map<String, Pair<Integer, Integer>> values) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        StatTableView view = new StatTableView(getContext());
        // The appearance is set before the data, because setData reads the paint's font metrics,
        // which fix the row height.
        view.setTextAppearance(R.style.appTextAppearance_Normal);
        view.setData(values);
        parent.addView(view, lp);
    }

    /**
     * Appends two children: a title text view with sectionMargin above it, then a full-width
     * divider headerDividerHeight tall, with headerDividerMargin above and below.
     */
    protected void createTableHeader(LinearLayout parent, int titleResourceId) {
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = sectionMargin;
            TextView text = new TextView(getContext());
            text.setText(titleResourceId);
            text.setTextAppearance(getContext(), R.style.appTextAppearance_Normal_Bold);
            parent.addView(text, lp);
        }

        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerDividerHeight);
            lp.topMargin = headerDividerMargin;
            lp.bottomMargin = headerDividerMargin;
            View divider = new View(getContext());
            divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.secondaryText));
            parent.addView(divider, lp);
        }
    }

    public void setPage(int position, int total) {
        this.position = position;
        this.total = total;
    }

    /**
     * Asynchronous task that loads a title image.
     */
    class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {

        /** The image resource identifier. */
        private int imageResource = 0;

        /**
         * The application resources. Used to retrieve the title image.
         */
        private Resources resources;

        /** Weak reference to avoid keeping the image view alive. */
        private WeakReference<ImageView> imageViewReference;

        public BitmapWorkerTask(ImageView imageView) {
            this.imageViewReference = new WeakReference<>(imageView);
            // Resources are taken here, on the thread that creates the task, so doInBackground
            // never touches the view.
            this.resources = imageView.getResources();
        }

        /**
         * Loads the title image without blocking the calling thread.
         *
         * @param imagesResources image resource identifiers
         * @return the loaded bitmap
         */
        @Override
        protected Bitmap doInBackground(Integer... imagesResources) {

            imageResource = imagesResources[0];

            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // False means the full bitmap is decoded, not just its bounds. decodeResource returns
            // null on failure, and onPostExecute ignores null.
            decodeOptions.inJustDecodeBounds = false;

            return BitmapFactory.decodeResource(resources, imagesResources[0], decodeOptions);
        }

        /**
         * Invoked on the UI thread when the image is loaded.
         *
         * @param bitmap the loaded image
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread. The image is set only if decoding produced a bitmap and the
            // view is still reachable.
            if (imageViewReference != null && bitmap != null) {
                final ImageView imageView = imageViewReference.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
