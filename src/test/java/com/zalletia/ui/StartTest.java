package com.zalletia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalletia.R;
import com.zalletia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.resetSingletons();
	}

	@Test
	public void splashOpensTheMainMenuAfterThreeSeconds() {
		PosterActivity poster = Robolectric.setupActivity(PosterActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Intent next = shadowOf(poster).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = TestSupport.launchMain();
		assertEquals("Zalletia", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
		assertNotNull(main.findViewById(R.id.menu_settings));
	}
}
