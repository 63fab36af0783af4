package com.zalletia.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundProgressBarTest {

	private static final int GREY = 0xFFDDDDDD, PINK = 0xFFE91E63;

	/** Colour of the ring at its left (9 o'clock) and right (3 o'clock) points. */
	private static int[] ring(RoundProgressBar bar) {
		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(b));
		return new int[] { b.getPixel(5, 50), b.getPixel(95, 50) };
	}

	@Test
	public void runFillsTheRingOverTheTracksHoldAndStopKeepsIt() {
		RoundProgressBar bar = new RoundProgressBar(RuntimeEnvironment.getApplication(), null);
		bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 100, 100);
		// track 3 holds 8 s: after 5 s the right half is filled, the left not yet
		bar.startRun(3);
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		assertEquals(GREY, ring(bar)[0]);
		assertEquals(PINK, ring(bar)[1]);
		bar.stopRun();
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		assertEquals(GREY, ring(bar)[0]);
		assertEquals(PINK, ring(bar)[1]);
		// track 2 holds 2 s: a new run starts empty and is full after its hold
		bar.startRun(2);
		assertEquals(GREY, ring(bar)[1]);
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertEquals(PINK, ring(bar)[0]);
	}
}
