package com.zalletia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalletia.server.ApiServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Clears the app's singletons so that each Robolectric test starts with a fresh app. */
public final class TestSupport {
	private static ApiServer server;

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

	/**
	 * The one API server stand-in of this JVM, release version 1 without an apk; BaseUrl is read once,
	 * so every test shares it (and so uses names of its own).
	 */
	public static synchronized ApiServer server() {
		if (server == null) {
			server = ApiServer.start(0, 1, null);
			System.setProperty("zalletia.baseUrl", server.baseUrl());
		}
		return server;
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
