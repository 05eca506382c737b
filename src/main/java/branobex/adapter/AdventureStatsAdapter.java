/*
 * Pager adapter with one page per adventure code in a fixed list of four, each page an
 * AdventureStatsLayout showing the current statistics. Live pages are tracked by position, so
 * updateStats can push new numbers into them in place, while setStats makes the pager rebuild its
 * pages. Until stats are set, the pager is empty.
 */
package branobex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.google.common.collect.ImmutableList;

import branobex.utils.DeckUtils;
import branobex.utils.Statistics;
import branobex.view.AdventureStatsLayout;

import java.util.List;

public class AdventureStatsAdapter extends PagerAdapter {

    private static List<String> ADVENTURES =
            ImmutableList.<String>builder()
                    .add("KARA").add("LOE").add("BRM").add("NAXX")
            .build();

    private Context context;
    private Statistics stats;

    /**
     * Maps each position to its live page. instantiateItem adds entries and destroyItem removes
     * them, so the map holds only pages the pager currently keeps.
     */
    private SparseArray<AdventureStatsLayout> pages = new SparseArray<>();


    public AdventureStatsAdapter(Context context) {
        this.context = context;
    }

    public void setStats(Statistics stats) {
        this.stats = stats;
        notifyDataSetChanged();
    }

    public void updateStats(Statistics stats) {
        this.stats = stats;

        // Refreshes existing pages without notifyDataSetChanged. If stats is null, getCount
        // becomes 0 and no page is touched.
        for (int i = 0; i < getCount(); ++i) {
            AdventureStatsLayout page = pages.get(i);

            if (page != null)
                page.setStatistics(stats);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        AdventureStatsLayout layout = new AdventureStatsLayout(context);

        // Gives the page its index and the total, for example index 1 of 4 for "LOE".
        layout.setPage(position, getCount());
        layout.setAdventure(ADVENTURES.get(position));
        layout.setStatistics(stats);

        collection.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pages.put(position, layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }

    @Override
    public int getCount() {
        // Reports no pages while stats are null, and four otherwise.
        return stats == null ? 0 : ADVENTURES.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity is the test.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return DeckUtils.getSetName(context, ADVENTURES.get(position));
    }
}
