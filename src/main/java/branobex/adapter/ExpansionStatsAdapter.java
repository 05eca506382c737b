/*
 * Pages through per-expansion statistics in a ViewPager, with one ExpansionStatsLayout per entry
 * of a fixed expansion list, in that list's order. No pages exist until setStats supplies
 * statistics. After that, updateStats pushes new numbers into the pages that are alive, tracked in
 * a position-keyed map that instantiateItem fills and destroyItem empties. Pages created later
 * pick up the stored stats when they are built.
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
import branobex.view.ExpansionStatsLayout;

import java.util.List;

public class ExpansionStatsAdapter extends PagerAdapter {
	/**
	 * These 22 keys set the page order and are the ids handed to ExpansionStatsLayout.setExpansion
	 * and to DeckUtils.getSetName for the titles.
	 */
	private static List<String> EXPANSIONS = new ImmutableList.Builder<String>()
		.add("REVENDRETH")
		.add("THE_SUNKEN_CITY")
		.add("ALTERAC_VALLEY")
		.add("STORMWIND")
		.add("THE_BARRENS")
		.add("DARKMOON_FAIRE")
		.add("SCHOLOMANCE")
		.add("BLACK_TEMPLE")
		.add("DRAGONS")
		.add("ULDUM")
		.add("DALARAN")
		.add("TROLL")
		.add("BOOMSDAY")
		.add("GILNEAS")
		.add("LOOTAPALOOZA")
		.add("ICECROWN")
		.add("UNGORO")
		.add("GANGS")
		.add("OG")
		.add("TGT")
		.add("GVG")
		.add("LEGACY")
		.build();
	
	private Statistics stats;
	private Context context;
	
	/**
	 * Holds only the pages the pager currently keeps; the others are rebuilt on demand.
	 */
	private SparseArray<ExpansionStatsLayout> pages = new SparseArray<>();
	
	public ExpansionStatsAdapter(Context context) {
		this.context = context;
	}
	
	public void setStats(Statistics stats) {
		this.stats = stats;
		notifyDataSetChanged();
	}
	
	public void updateStats(Statistics stats) {
		this.stats = stats;
		
		// No notifyDataSetChanged here: the set of pages stays the same, and only the contents of
		// live pages are refreshed.
		for (int i = 0; i < getCount(); i++) {
			ExpansionStatsLayout page = pages.get(i);
			
			if (page != null) {
				page.setStatistics(stats);
			}
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ExpansionStatsLayout page = new ExpansionStatsLayout(context);
		
		page.setPage(position, getCount());
		page.setExpansion(EXPANSIONS.get(position));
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
		// Zero until stats are set, so the pager shows no pages rather than layouts with nothing
		// to display.
		return stats == null ? 0 : EXPANSIONS.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return DeckUtils.getSetName(context, EXPANSIONS.get(position));
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key object, so an identity
		// comparison is enough.
		return view == object;
	}
}
