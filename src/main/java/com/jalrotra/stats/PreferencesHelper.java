package com.jalrotra.stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the one SharedPreferences file that init names.
 */
public class PreferencesHelper {

	/**
	 * Null until init runs, so every getter and setter called before init throws
	 * NullPointerException.
	 */
	private static SharedPreferences _prefs;

	public static void init(Context context, String fileName) {
		_prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static int getIntForKey(String key, int defaultValue) {
		return _prefs.getInt(key, defaultValue);
	}

	public static void setIntForKey(String key, int value) {
		// commit writes before returning, so the value is already stored once this call ends.
		_prefs.edit().putInt(key, value).commit();
	}

	public static boolean getBoolForKey(String key, boolean defaultValue) {
		return _prefs.getBoolean(key, defaultValue);
	}

	public static void setBoolForKey(String key, boolean value) {
		_prefs.edit().putBoolean(key, value).commit();
	}
}
