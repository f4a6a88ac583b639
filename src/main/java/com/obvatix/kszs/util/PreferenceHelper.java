/*
 * Wraps the private preferences file named kszs. Every put commits synchronously, so the value is
 * written before the call returns. Every get falls back to the given default when the key is
 * absent.
 */
package com.obvatix.kszs.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings. A null string removes its key.
 */
public class PreferenceHelper {
	private final SharedPreferences preferences;

	public PreferenceHelper(Context context) {
		preferences = context.getSharedPreferences("kszs", Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	/**
	 * Reading a key stored with another type throws ClassCastException.
	 */
	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}
}
