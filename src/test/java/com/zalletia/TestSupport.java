package com.zalletia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tuner168.ble.BleService;
import com.zalletia.db.entity.DailyTask;
import com.zalletia.db.entity.TrainDataEntity;
import com.zalletia.musicservice.MusicPlayerService;
import com.zalletia.net.HttpRequestManager;
import com.zalletia.server.ApiServer;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.ZalletiaApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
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
		ZalletiaApplication.user = null;
		ZalletiaApplication.isLogined = false;
		clear("com.zalletia.utils.BluetoothService", "mBluetooth");
		clear("com.zalletia.musicservice.MusicPlayer", "mMusicPlayer");
		clear("com.zalletia.ui.EaseMessageSender", "messageSender");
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

	/**
	 * Hands bindService the services' own binders, as Android does for services of this process; as on
	 * Android, unbindService does not call onServiceDisconnected.
	 */
	public static void registerServices() {
		shadowOf((Application) RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
		register(BleService.class);
		register(MusicPlayerService.class);
	}

	private static void register(Class<? extends Service> type) {
		Application app = RuntimeEnvironment.getApplication();
		Service service = Robolectric.buildService(type).create().get();
		Intent intent = new Intent(app, type);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
				service.onBind(intent));
	}

	/** Starts MainActivity as the launcher's splash does, its services bound. */
	public static MainActivity launchMain() {
		registerServices();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The commands the device stand-in received since the last call. */
	public static List<String> sent() {
		List<String> cmds = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BleStandIn")) {
			cmds.add(item.msg);
		}
		ShadowLog.clear();
		return cmds;
	}

	/** A training row: its day, mean and max grip, seconds, longest hold and squeezes. */
	public static TrainDataEntity train(long day, long pressure, long maxP, long time, long duration, int count) {
		TrainDataEntity e = new TrainDataEntity();
		e.setTimeStamp(day);
		e.setPressure(pressure);
		e.setMaxP(maxP);
		e.setTime(time);
		e.setDuration(duration);
		e.setCount(count);
		return e;
	}

	/** A day's exercise record: its day, its seconds and its count. */
	public static DailyTask day(long day, int seconds, int count) {
		DailyTask t = new DailyTask();
		t.setTimeStamp(day);
		t.setDuration(seconds);
		t.setTaskNum(count);
		return t;
	}

	/** A test step that may throw. */
	public interface Step {
		void run() throws Exception;
	}

	/** Runs the step while the app's HTTP client posts to the page {@code to} in place of {@code from}. */
	public static void redirected(String from, String to, Step step) throws Exception {
		Field client = HttpRequestManager.class.getDeclaredField("client");
		client.setAccessible(true);
		Object real = client.get(null);
		client.set(null, new AsyncHttpClient() {
			@Override
			public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
				super.post(url.replace(from, to), params, handler);
			}
		});
		try {
			step.run();
		} finally {
			client.set(null, real);
		}
	}

	/** Runs the main looper until the condition holds, for at most 30 s. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
