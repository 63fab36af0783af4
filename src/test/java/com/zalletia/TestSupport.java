package com.zalletia;

import java.lang.reflect.Field;

/** Clears the app's singletons so that each Robolectric test starts with a fresh app. */
public final class TestSupport {
	private TestSupport() {
	}

	public static void resetSingletons() throws Exception {
		clear("com.zalletia.db.helper.DatabaseHelper", "instance");
		clear("com.zalletia.utils.HealthDataCalculation", "mCalcuation");
		clear("com.zalletia.utils.MyDialog", "dialog");
		clear("com.zalletia.utils.SharedPreferencesSave", "instance");
	}

	static void clear(String className, String field) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}
}
