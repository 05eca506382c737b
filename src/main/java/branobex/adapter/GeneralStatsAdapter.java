/*
 * Pages through general statistics in a ViewPager with two pages: standard mode at position 0 and
 * wild at position 1. No page exists until setStats supplies statistics. updateStats then
 * refreshes the pages that are alive without rebuilding the pager; these are tracked by position
 * from instantiateItem until destroyItem.
 */
package branobex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import at.renrovia.branobex.R;

import branobex.BranoBexApplication;
import branobex.utils.Statistics;
import branobex.view.GeneralStatsLayout;

public class GeneralStatsAdapter extends PagerAdapter {
	private Statistics stats;
	private Context context;
	
	private SparseArray<GeneralStatsLayout> pages = new SparseArray<>();
	
	public GeneralStatsAdapter(Context context) {
		this.context = context;
	}
	
	public void setStats(Statistics stats) {
		this.stats = stats;
		notifyDataSetChanged();
	}
	
	public void updateStats(Statistics stats) {
		this.stats = stats;
		
		// Pages that do not exist yet are skipped; they read the stored stats when instantiateItem
		// builds them.
		for (int i = 0; i < getCount(); i++) {
			GeneralStatsLayout page = pages.get(i);
			
			if (page != null) {
				page.setStatistics(stats);
			}
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GeneralStatsLayout page = new GeneralStatsLayout(context);
		
		page.setPage(position, getCount());
		// Any position other than 0 is treated as wild, and with a count of two that is only
		// position 1.
		page.setGameMode(position == 0 ? BranoBexApplication.STANDARD : BranoBexApplication.WILD);
		page.setStatistics(stats);
		
		container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pages.put(position, page);
		
		return page;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
		pages.remove(position);
	}
	
	@Override
	public int getCount() {
		// Zero before stats arrive, then fixed at two pages.
		return stats == null ? 0 : 2;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Titles follow the same position-to-mode rule as instantiateItem.
		return context.getString(position == 0 ? R.string.stats_standard : R.string.stats_wild);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page view is its own key object, so an identity comparison is enough.
		return view == object;
	}
}
