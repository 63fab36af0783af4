package com.zalletia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletia.ui.MainActivity;
import com.zalletia.ui.PosterActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (not a test): runs the app in the Robolectric host against the API server
 * stand-in, from the launcher's splash to the main screen, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.out.println("API server: " + TestSupport.server().baseUrl());
		Result result = JUnitCore.runClasses(AppLauncher.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		PosterActivity poster = Robolectric.setupActivity(PosterActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(poster).getNextStartedActivity();
		TestSupport.registerServices();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Resources res = main.getResources();
		System.out.println("Title: " + ((TextView) main.findViewById(R.id.title_text)).getText());
		for (int id : new int[] { R.id.menu_game, R.id.menu_massage, R.id.menu_music, R.id.menu_healthcourse,
				R.id.menu_healthdata, R.id.menu_settings, R.id.menu_shop }) {
			View v = main.findViewById(id);
			Drawable d = id == R.id.menu_shop ? ((ImageView) v).getDrawable() : v.getBackground();
			System.out.println("  " + res.getResourceEntryName(id) + ": " + (v.isShown() ? "shown" : "hidden")
					+ ", " + res.getResourceEntryName(shadowOf(d).getCreatedFromResId()));
		}
	}
}
