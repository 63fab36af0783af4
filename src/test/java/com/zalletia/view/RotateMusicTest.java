package com.zalletia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateMusicTest {

	@Test
	public void aLongCaptionSetBeforeTheFirstDrawIsDrawn() {
		RotateMusic panel = new RotateMusic(RuntimeEnvironment.getApplication());
		panel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		panel.layout(0, 0, 300, 300);
		panel.setStr("歌曲名: a song with a long name 歌手:a singer");
		panel.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
	}
}
