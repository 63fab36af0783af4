package com.zalletia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one preferences file of the application.
 */
public class SharedPreferencesSave {
	private static SharedPreferencesSave instance;
	private SharedPreferences sp;

	private SharedPreferencesSave(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("zalletia", Context.MODE_PRIVATE);
	}

	public static SharedPreferencesSave getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPreferencesSave(context);
		}
		return instance;
	}

	public void saveIntValue(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public int getIntValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void saveStringValue(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	public String getStringValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void saveBooleanValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}
}
