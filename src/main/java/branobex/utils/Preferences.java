package branobex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import at.renrovia.branobex.R;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import branobex.BranoBexApplication;

/**
 * Process-wide wrapper around the default SharedPreferences. Every write uses commit(), which
 * blocks until the value is stored.
 */
public class Preferences {
	public final static String SORT_COLLECTION_CARDS_BY = "sortCollectionCardsBy";
	public final static String SORT_GALLERY_CARDS_BY = "sortGalleryCardsBy";

	public final static String REGION = "region";
	public final static String REGIONS = "regions";
	public final static String IMPORT_REGION = "importRegion";
	public final static String LOADED_VERSION = "loadedVersion";
	public final static String GAME_MODE = "mode";

	private static Preferences preferences = null;
	protected SharedPreferences sharedPreferences = null;

	protected Preferences(Context context) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		// Defaults are written only for absent keys, so existing user choices survive.
		setDefaultValues(context);
	}

	/**
	 * The context is used only on the first call. Later callers may pass null, as
	 * Region.getCurrentRegion does, but only once a real context has created the instance.
	 */
	public static synchronized Preferences getInstance(Context context) {
		if (preferences == null) {
			preferences = new Preferences(context);
		}
		return preferences;
	}

	private void setDefaultValues(Context context) {
		final Resources resources = context.getResources();
		// By default, every region named in region_array is selected.
		final Set<String> regionSet = new HashSet<>(Arrays.asList(resources.getStringArray(R.array.region_array)));
		setIfAbsent(SORT_COLLECTION_CARDS_BY, CardManager.SORT_ALPHABETICALLY);
		setIfAbsent(SORT_GALLERY_CARDS_BY, CardManager.SORT_ALPHABETICALLY);
		setIfAbsent(REGIONS, regionSet);
		setIfAbsent(REGION, Region.EUROPE);
		setIfAbsent(IMPORT_REGION, Region.EUROPE);
		setIfAbsent(GAME_MODE, BranoBexApplication.WILD);
	}

	private <T> void setIfAbsent(String key, T value) {
		if (!contains(key)) {
			set(key, value);
		}
	}

	/**
	 * The Set overload is needed because the generic set() has no Set branch and would throw.
	 * Overload choice follows the declared type, so callers must pass a Set<String>.
	 */
	private void setIfAbsent(String key, Set<String> value) {
		if (!contains(key)) {
			setStringSet(key, value);
		}
	}

	/**
	 * Dispatches on the runtime class, so value must be non-null. An unsupported type throws
	 * before anything is written.
	 */
	public <T> void set(String key, T value) throws IllegalArgumentException {
		final Class<?> valueClass = value.getClass();
		SharedPreferences.Editor editor = sharedPreferences.edit();

		if (valueClass.equals(String.class))
			editor.putString(key, (String) value);
		else if (valueClass.equals(Integer.class) || valueClass.equals(int.class))
			editor.putInt(key, (Integer) value);
		else if (valueClass.equals(Boolean.class) || valueClass.equals(boolean.class))
			editor.putBoolean(key, (Boolean) value);
		else if (valueClass.equals(Long.class) || valueClass.equals(long.class))
			editor.putLong(key, (Long) value);
		else if (valueClass.equals(Float.class) || valueClass.equals(float.class))
			editor.putFloat(key, (Float) value);
		else throw new IllegalArgumentException("Unsupported type " + value.getClass().toString());

		editor.commit();
	}

	/**
	 * Removes the given key from the preferences.
	 *
	 * @param key key that should be removed from the preferences.
	 */
	public void remove(String key) {
		SharedPreferences.Editor editor = this.sharedPreferences.edit();
		editor.remove(key);
		editor.commit();
	}

	public void setStringSet(String key, Set<String> stringSet) {
		// Stored as a native string set, to be read back with getStringSet, not getStrings.
		sharedPreferences.edit().putStringSet(key, stringSet).commit();
	}

	public void setIterables(String key, Iterable<?> iterable) {
		// Stored as one ';'-joined string for getStrings and its kin. Elements must not contain
		// ';', and null elements make Joiner throw.
		sharedPreferences.edit().putString(key, Joiner.on(';').join(iterable)).commit();
	}

	/**
	 * Checks if the preferences contains the given key.
	 *
	 * @param key the key to be checked.
	 * @return true if preference contains the key, otherwise returns false.
	 */
	public boolean contains(String key) {
		return sharedPreferences.contains(key);
	}

	/**
	 * Returns the string value for the given key. This method delegates to getString(key, "");
	 *
	 * @param key key the key value
	 * @return string value for given key, returns "" if no value was found,
	 */
	public String getString(String key) {
		return getString(key, "");
	}

	/**
	 * Returns the string value for the given key.
	 *
	 * @param key          key the key value
	 * @param defaultValue value to return if no value was found
	 * @return string value for given key, returns defaultValue if no value was found
	 */
	public String getString(String key, String defaultValue) {
		return sharedPreferences.getString(key, defaultValue);
	}

	/**
	 * Returns the int value for the given key. This method delegates to getInt(key, 0);
	 *
	 * @param key key value
	 * @return int value for given key, returns 0 if no value was found
	 */
	public int getInt(String key) {
		return getInt(key, 0);
	}

	/**
	 * Returns the int value for the given key.
	 *
	 * @param key          key value
	 * @param defaultValue value to return if no value was found
	 * @return int value for given key, returns defaultValue if no value was found
	 */
	public int getInt(String key, int defaultValue) {
		return sharedPreferences.getInt(key, defaultValue);
	}

	/**
	 * Returns the boolean value for the given key. This method delegates to getBoolean(key, false);
	 *
	 * @param key key value
	 * @return boolean value for given key, returns false if no value was found
	 */
	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	/**
	 * Returns the boolean value for the given key.
	 *
	 * @param key          key value
	 * @param defaultValue value to return if no value was found
	 * @return boolean value for given key, returns defaultValue if no value was found
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	/**
	 * Returns the long value for the given key. This method delegates to getLong(key, 0);
	 *
	 * @param key key value
	 * @return long value for given key, returns 0 if no value was found
	 */
	public long getLong(String key) {
		return getLong(key, 0);
	}

	/**
	 * Returns the long value for the given key.
	 *
	 * @param key          key value
	 * @param defaultValue value to return if no value was found
	 * @return long value for given key, returns defaultValue if no value was found
	 */
	public long getLong(String key, long defaultValue) {
		return sharedPreferences.getLong(key, defaultValue);
	}

	/**
	 * Returns the float value for the given key. This method delegates to getFloat(key, 0);
	 *
	 * @param key key value
	 * @return float value for given key, returns 0 if no value was found
	 */
	public float getFloat(String key) {
		return getFloat(key, 0);
	}

	/**
	 * Returns the float value for the given key.
	 *
	 * @param key          key value
	 * @param defaultValue value to return if no value was found
	 * @return float value for given key, returns defaultValue if no value was found
	 */
	public float getFloat(String key, float defaultValue) {
		return sharedPreferences.getFloat(key, defaultValue);
	}

	public Set<String> getStringSet(String key) {
		// A missing key yields a new empty set. SharedPreferences requires that a set it returns
		// is not modified.
		return sharedPreferences.getStringSet(key, Sets.<String>newHashSet());
	}

	public List<String> getStrings(String key) {
		// Empty pieces are dropped, so "" gives [] and "1;;2" gives ["1","2"].
		return Lists.newArrayList(Splitter.on(';').omitEmptyStrings().split(sharedPreferences.getString(key, "")));
	}

	public List<Integer> getIntegers(String key) {
		final List<String> strings = getStrings(key);
		final List<Integer> integers = Lists.newArrayList();
		for (final String string : strings) {
			// A non-numeric entry throws NumberFormatException.
			integers.add(Integer.parseInt(string));
		}
		return integers;
	}

	public List<Long> getLongs(String key) {
		final List<String> strings = getStrings(key);
		final List<Long> longs = Lists.newArrayList();
		for (final String string : strings) {
			longs.add(Long.parseLong(string));
		}
		return longs;
	}
}
