/*
 * Static lookups for arena runs: the drawable for a win count, and fixed lists of win counts 0 to
 * 12 and loss counts 0 to 3.
 */
package branobex.utils;

import at.renrovia.branobex.R;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

public class ArenaUtils {
	private static Map<Integer, Integer> WINS_ICON_MAP = ImmutableMap.<Integer, Integer>builder()
			.put(0, R.drawable.arena_key_0)
			.put(1, R.drawable.arena_key_1)
			.put(2, R.drawable.arena_key_2)
			.put(3, R.drawable.arena_key_3)
			.put(4, R.drawable.arena_key_4)
			.put(5, R.drawable.arena_key_5)
			.put(6, R.drawable.arena_key_6)
			.put(7, R.drawable.arena_key_7)
			.put(8, R.drawable.arena_key_8)
			.put(9, R.drawable.arena_key_9)
			.put(10, R.drawable.arena_key_10)
			.put(11, R.drawable.arena_key_11)
			.put(12, R.drawable.arena_key_12)
			.build();

	private static List<Integer> WINS = ImmutableList.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
	private static List<Integer> LOSSES = ImmutableList.of(0, 1, 2, 3);

	/**
	 * Counts outside 0 to 12, including negatives, fall back to the zero-win drawable.
	 */
	public static int getWinsIcon(int wins) {
		return WINS_ICON_MAP.containsKey(wins) ? WINS_ICON_MAP.get(wins) : R.drawable.arena_key_0;
	}

	/**
	 * Returns the immutable list itself; callers that try to modify it get
	 * UnsupportedOperationException.
	 */
	public static List<Integer> getWins() {
		return WINS;
	}

	public static List<Integer> getLosses() {
		return LOSSES;
	}
}
