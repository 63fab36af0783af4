/*
 * Drives MusicPlayerService through its binder interface on Robolectric's ShadowMediaPlayer. open
 * registers a 60 s media info for each song path, creates the service, wraps the binder that
 * onBind returns with IMusicPlayerController.Stub.asInterface and opens the list at index 0. The
 * tests then move through the list, advancing the looper clock with idle. They cover wrap-around
 * of next and preview, the playback position after a paused track is left, and a list whose only
 * track has no media info.
 */
package com.zalletia.musicservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalletia.CaptureRangeVisualizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureRangeVisualizer.class)
public class MusicPlayerServiceTest {

	/** A list of n songs, the player's service, and its controller with that list opened. */
	private static IMusicPlayerController open(int n, boolean play) throws Exception {
		List<MusicInfo> list = new ArrayList<MusicInfo>();
		for (int i = 0; i < n; i++) {
			MusicInfo mi = new MusicInfo();
			mi.setPath("/sdcard/song" + i + ".mp3");
			// Without registered info the shadow player cannot load a path, which the last test
			// relies on.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mi.getPath()),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
			list.add(mi);
		}
		MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().get();
		// For a binder in the same process asInterface returns the service's own stub, so each
		// controller call runs directly on the test thread.
		IMusicPlayerController controller = IMusicPlayerController.Stub.asInterface(service.onBind(new Intent()));
		controller.openList(list, 0, play);
		return controller;
	}

	private static void idle(long ms) {
		// Advances the main looper's clock by ms and runs what falls due, so the shadow player's
		// position moves by the same amount.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void nextAndPreviousWrapAtBothEnds() throws Exception {
		IMusicPlayerController controller = open(3, false);

		// From index 0 preview wraps to 2, the last of the three; from 2, next wraps to 0.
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

	@Test
	public void afterAPauseAnotherTrackStartsFromItsBeginning() throws Exception {
		// as on a device, a call in the wrong state is an error, not a silent success
		ShadowMediaPlayer.setCreateListener((player, shadow) ->
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		IMusicPlayerController controller = open(3, true);
		// Five seconds in, the position is no longer 0, so each 0 asserted below shows that the
		// new track starts over.
		idle(5000);
		controller.pause();
		controller.next();
		assertEquals(0, controller.getPosition());
		idle(5000);
		controller.pause();
		controller.preview();
		assertEquals(0, controller.getPosition());
		idle(5000);
		controller.pause();
		controller.playSongInList(2);
		assertEquals(0, controller.getPosition());
		assertTrue(controller.isPlaying());

		// pause, stop, play: the track plays again from its beginning
		controller.pause();
		controller.stop();
		// After stop, play must load the track again; the one-second idle lets that finish before
		// the index and state are read.
		controller.play();
		idle(1000);
		assertEquals(2, controller.getCurrentIndex());
		assertTrue(controller.isPlaying());
	}

	@Test
	public void aListWhoseTracksCannotLoadStopsTrying() throws Exception {
		// An empty first list yields a controller; the second list then holds only a path with no
		// registered media info.
		IMusicPlayerController controller = open(0, false);
		MusicInfo unreadable = new MusicInfo();
		unreadable.setPath("/sdcard/unreadable.mp3");
		List<MusicInfo> list = new ArrayList<MusicInfo>();
		list.add(unreadable);
		controller.openList(list, 0, true);
		assertFalse(controller.isPlaying());
	}
}
