/*
 * Tracks which of three numbered regions is current, stored as an int under Preferences.REGION,
 * against the user's multiple-choice selection, stored as region names under Preferences.REGIONS.
 * Names become indexes by their position in the region_array resource, and getCurrentRegionName
 * indexes that array by the constant, so the constants must follow the array's order.
 * setNextRegion cycles through the selected indexes.
 */
package branobex.utils;

import android.content.Context;

import at.renrovia.branobex.R;

import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class Region {
	public final static int EUROPE = 0;
	public final static int AMERICAS = 1;
	public final static int ASIA = 2;

	public static int getCurrentRegion() {
		// Passes no context, so it relies on the Preferences instance having been created earlier;
		// a stored value outside 0 to 2 falls back to EUROPE.
		int region = Preferences.getInstance(null).getInt(Preferences.REGION);
		return Range.closed(EUROPE, ASIA).contains(region) ? region : EUROPE;
	}

	public static String getCurrentRegionName(Context context) {
		return context.getResources().getStringArray(R.array.region_array)[getCurrentRegion()];
	}

	public static void setNextRegion(Context context) {
		Preferences preferences = Preferences.getInstance(context);
		List<Integer> selectedRegions = convertSelectedRegions(context, preferences.getStringSet(Preferences.REGIONS));
		int currentRegion = getCurrentRegion();
		if (selectedRegions.contains(currentRegion)) {
			final int maxCount = selectedRegions.size();
			// Wraps around the sorted selection, e.g. selected [0, 2] with current 2 gives index
			// (1 + 1) % 2 = 0, so EUROPE.
			int nextIndex = (selectedRegions.indexOf(currentRegion) + 1) % maxCount;
			preferences.set(Preferences.REGION, selectedRegions.get(nextIndex));
		} else {
			if (selectedRegions.size() > 0)
				preferences.set(Preferences.REGION, selectedRegions.get(0));
			else
				preferences.set(Preferences.REGION, EUROPE);
		}
	}

	private static List<Integer> convertSelectedRegions(Context context, Set<String> selectedRegions) {
		//selected regions are multiple choice
		final List<String> regionsList = Arrays.asList(context.getResources().getStringArray(R.array.region_array));
		List<Integer> selectedIndexes = new ArrayList<>();
		for (String selectedRegion : new ArrayList<>(selectedRegions)) {
			int index = regionsList.indexOf(selectedRegion);
			if (index != -1) {
				selectedIndexes.add(index);
			}
		}
		// Names not found in the array were dropped above; sorting makes the cycling order follow
		// the array order.
		Collections.sort(selectedIndexes, Integer::compareTo);
		return selectedIndexes;
	}

	public static boolean isCurrentRegionValid(Context context) {
		final List<Integer> selectedRegions = convertSelectedRegions(context, Preferences.getInstance(context).getStringSet(Preferences.REGIONS));
		return selectedRegions.contains(getCurrentRegion());
	}

	/**
	 * Return true if the user has at most one region selected in preferences.
	 */
	public static boolean isSingleRegion(Context context) {
		return Preferences.getInstance(context).getStringSet(Preferences.REGIONS).size() <= 1;
	}


}
