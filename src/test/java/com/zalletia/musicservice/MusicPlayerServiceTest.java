package com.zalletia.musicservice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalletia.CaptureRangeVisualizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureRangeVisualizer.class)
public class MusicPlayerServiceTest {

	@Test
	public void nextAndPreviousWrapAtBothEnds() throws Exception {
		List<MusicInfo> list = new ArrayList<MusicInfo>();
		for (int i = 0; i < 3; i++) {
			MusicInfo mi = new MusicInfo();
			mi.setPath("/sdcard/song" + i + ".mp3");
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mi.getPath()),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
			list.add(mi);
		}
		MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().get();
		IMusicPlayerController controller = IMusicPlayerController.Stub.asInterface(service.onBind(new Intent()));
		controller.openList(list, 0, false);

		controller.preview();
		assertEquals(2, controller.getCurrentIndex());
		assertEquals("/sdcard/song2.mp3", controller.getCurrentMusicInfo().getPath());
		controller.next();
		assertEquals(0, controller.getCurrentIndex());
		controller.next();
		assertEquals(1, controller.getCurrentIndex());
		controller.preview();
		assertEquals(0, controller.getCurrentIndex());
	}
}
