package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mk.chalisa.MainApplication;

/**
 * Single access point to the app's SharedPreferences; a missing string reads as null, a missing
 * int as 0.
 */
public class Prefs {

	private static Prefs instance;

	public static Prefs getInstance() {
		if (instance == null) {
			instance = new Prefs();
		}
		return instance;
	}

	/**
	 * Fetched from the application context on every call, so Prefs holds no context of its own.
	 */
	private SharedPreferences preferences() {
		return MainApplication.getAppContext().getSharedPreferences("chalisa_prefs", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return preferences().getString(key, null);
	}

	public void putString(String key, String value) {
		// apply() writes to disk in the background, but a read right after already sees the new
		// value.
		preferences().edit().putString(key, value).apply();
	}

	public int getInt(String key) {
		return preferences().getInt(key, 0);
	}

	public void putInt(String key, int value) {
		preferences().edit().putInt(key, value).apply();
	}
}
