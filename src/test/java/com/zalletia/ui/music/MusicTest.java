/*
 * Exercises the music player screen under Robolectric, with shadowed MediaPlayer, Visualizer,
 * telephony and audio services. The tests cover the volume bar and buttons, building the stored
 * playlist from the device's media store, playback controls and seeking, sound analysis that sends
 * commands to a connected device, and pausing for calls. setUp registers media info for three song
 * paths and keeps the last MediaPlayer created. open() saves songs through MusicDao before
 * launching the app so that the player loads them. Time moves forward by idling the main looper,
 * and each press first waits out the player's wall-clock spacing between presses.
 */
package com.zalletia.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalletia.CaptureRangeVisualizer;
import com.zalletia.R;
import com.zalletia.TestSupport;
import com.zalletia.db.dao.MusicDao;
import com.zalletia.db.entity.MusicEntity;
import com.zalletia.musicservice.MusicInfo;
import com.zalletia.musicservice.MusicPlayer;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.utils.BluetoothService;
import com.zalletia.utils.SharedPreferencesSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicTest.Capture.class)
public class MusicTest {
	/**
	 * Songs are DIR plus an index plus ".mp3", from song0 to song2.
	 */
	private static final String DIR = "/sdcard/Music/song";
	private MainActivity main;
	/**
	 * The last MediaPlayer the app created, set by the create listener in setUp.
	 */
	private MediaPlayer media;

	/** Keeps the visualizer that last got a capture listener, so the test can feed it sound. */
	@Implements(Visualizer.class)
	public static class Capture extends CaptureRangeVisualizer {
		/**
		 * Static, so it always points at the most recently configured visualizer, whichever test
		 * made it.
		 */
		static Capture last;

		@Implementation
		protected int setDataCaptureListener(Visualizer.OnDataCaptureListener l, int rate, boolean wave, boolean fft) {
			last = this;
			return super.setDataCaptureListener(l, rate, wave, fft);
		}
	}

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.resetSingletons();
		for (int i = 0; i < 3; i++) {
			// Lengths are 100000 * (i + 1) ms: song0 lasts 100 s, shown as "01:40", song1 lasts
			// 200 s and song2 lasts 300 s.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DIR + i + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(100000 * (i + 1), 0));
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> media = player);
	}

	/** Saves the first n songs as the playlist, then opens the player from the menu. */
	private void open(int n) {
		for (int i = 0; i < n; i++) {
			MusicEntity me = new MusicEntity();
			me.setName("song" + i + ".mp3");
			me.setPath(DIR + i + ".mp3");
			// The playlist keeps insertion order, as the saved order in the playlist test shows.
			new MusicDao().insert(me);
		}
		main = TestSupport.launchMain();
		main.findViewById(R.id.menu_music).performClick();
		idle(0);
	}

	private static void idle(long ms) {
		// Advances the looper clock by ms and runs whatever falls due; 0 runs only what is already
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A press after the player's 120 ms spacing of presses, which it takes from the wall clock. */
	private void click(int id) throws InterruptedException {
		// The real sleep passes the wall-clock spacing, and the idle runs the UI updates posted so
		// far.
		Thread.sleep(125);
		idle(150);
		main.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private String playing() {
		return MusicPlayer.getInstance().isPlaying() ? MusicPlayer.getInstance().getCurrentMusicInfo().getPath() : null;
	}

	private static String lastCommand() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BleStandIn");
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void playerShowsTheCountAndStepsTheVolume() throws Exception {
		open(0);
		assertEquals("0 songs", text(R.id.lable_goto_music_lib));
		// Opening with an empty playlist already shows the "no music" toast.
		assertEquals(main.getString(R.string.music_no_music_add), ShadowToast.getTextOfLatestToast());
		AudioManager am = main.getSystemService(AudioManager.class);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		SeekBar volume = (SeekBar) main.findViewById(R.id.seekBar_volume);
		volume.setProgress(97);
		// setProgress alone does not call onStopTrackingTouch, which is where the app saves and
		// applies the bar.
		shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		assertEquals(97, SharedPreferencesSave.getInstance(main).getIntValue("VOLUME", -1));
		click(R.id.volume_max);
		assertEquals(100, volume.getProgress());
		// Progress 100 maps to the stream's maximum volume.
		assertEquals(max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		click(R.id.volume_min);
		// The min button steps the bar down by 10 from 100. The volume-key press just before it
		// does not change the progress it reaches.
		assertEquals(90, volume.getProgress());
		assertEquals(90, SharedPreferencesSave.getInstance(main).getIntValue("VOLUME", -1));
		// 90 percent of the maximum is truncated: with a maximum of 15 this is 13.
		assertEquals((int) (max * 0.9f), am.getStreamVolume(AudioManager.STREAM_MUSIC));

		ShadowToast.reset();
		click(R.id.bt_play_pause);
		// With no songs, play only repeats the toast.
		assertEquals(main.getString(R.string.music_no_music_add), ShadowToast.getTextOfLatestToast());

		// the bar opens at the system's music volume: 10 of 15 is 66
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		main.onBackPressed();
		idle(0);
		main.findViewById(R.id.menu_music).performClick();
		idle(0);
		assertEquals(1000 / max, ((SeekBar) main.findViewById(R.id.seekBar_volume)).getProgress());
	}

	@Test
	public void playlistTakesDeviceSongsSavesRemovesAndPlays() throws Exception {
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			// Row values fill the columns of the projection p that the app passes, so they assume
			// its column order.
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
				MatrixCursor c = new MatrixCursor(p);
				for (int i = 0; i < 3; i++) {
					c.addRow(new Object[] { DIR + i + ".mp3", "song" + i + ".mp3", 60000, "Album", "Singer", i + 1 });
				}
				return c;
			}
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		open(0);
		click(R.id.label_local_music);
		MusicPlayListActivity list = Robolectric.buildActivity(MusicPlayListActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		list.findViewById(R.id.btn_add_music).performClick();
		Intent pick = shadowOf(list).getNextStartedActivity();
		MusicLiberaryActivity lib = Robolectric.buildActivity(MusicLiberaryActivity.class, pick).setup().get();
		ListView songs = (ListView) lib.findViewById(R.id.listview_music_lib);
		shadowOf(songs).populateItems();
		assertEquals(3, songs.getChildCount());
		// Tapping row 2 adds song2 with a toast, and row 0's add button then adds song0.
		songs.performItemClick(songs.getChildAt(2), 2, 2);
		assertEquals(lib.getString(R.string.add_music_success), ShadowToast.getTextOfLatestToast());
		songs.getChildAt(0).findViewById(R.id.item_music_add).performClick();
		lib.findViewById(R.id.btn_add_music_finish).performClick();
		assertTrue(lib.isFinishing());

		// The picker reports RESULT_CANCELED, yet the list still shows the stored songs, with
		// song2 first because it was added first.
		shadowOf(list).receiveResult(pick, Activity.RESULT_CANCELED, null);
		List<MusicEntity> saved = new MusicDao().findAll();
		assertEquals(DIR + "2.mp3", saved.get(0).getPath());
		assertEquals(2, saved.size());
		assertEquals(2, MusicPlayer.getInstance().getMusicPlaytList().size());
		SwipeListView rows = (SwipeListView) list.findViewById(R.id.listview);
		shadowOf(rows).populateItems();
		assertEquals("song2.mp3", ((TextView) rows.getChildAt(0).findViewById(R.id.item_left_txt)).getText());
		// The first row's right-hand item removes song2, leaving only song0 stored.
		rows.getChildAt(0).findViewById(R.id.item_right).performClick();
		saved = new MusicDao().findAll();
		assertEquals(1, saved.size());
		assertEquals(DIR + "0.mp3", saved.get(0).getPath());

		shadowOf(rows).populateItems();
		// Tapping a row closes the list and plays that song.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertTrue(list.isFinishing());
		assertEquals(DIR + "0.mp3", playing());

		// back to the menu and Music again: the player's list is the stored playlist
		main.onBackPressed();
		idle(0);
		main.findViewById(R.id.menu_music).performClick();
		idle(0);
		List<MusicInfo> player = MusicPlayer.getInstance().getMusicPlaytList();
		assertEquals(1, player.size());
		assertEquals(DIR + "0.mp3", player.get(0).getPath());
	}

	@Test
	public void playbackPausesSkipsSeeksReportsAndMovesOn() throws Exception {
		open(3);
		assertEquals("3 songs", text(R.id.lable_goto_music_lib));
		click(R.id.bt_play_pause);
		// After 2.6 s of song0's 100 s, the position reads "00:02" and the bar shows 2, because
		// the bar counts percent.
		idle(2600);
		assertEquals(DIR + "0.mp3", playing());
		assertEquals("00:02", text(R.id.current_position));
		assertEquals("01:40", text(R.id.duration_position));
		SeekBar bar = (SeekBar) main.findViewById(R.id.seekBar_music);
		assertEquals(2, bar.getProgress());

		click(R.id.bt_play_pause);
		idle(1000);
		assertEquals(null, playing());
		click(R.id.bt_play_pause);
		idle(500);
		assertEquals("00:03", text(R.id.current_position));
		// Seeking to 50 percent of 100 s gives "00:50".
		seek(bar, 50);
		assertEquals("00:50", text(R.id.current_position));

		click(R.id.bt_next);
		assertEquals(DIR + "1.mp3", playing());
		// Going back twice from song1 reaches song0 and then wraps to song2; next then wraps
		// forward to song0.
		click(R.id.bt_preview);
		click(R.id.bt_preview);
		assertEquals(DIR + "2.mp3", playing());
		click(R.id.bt_next);
		assertEquals(DIR + "0.mp3", playing());
		// At 99 percent only 1 s is left; the idle reaches the end and playback moves to song1.
		seek(bar, 99);
		idle(1000);
		assertEquals(DIR + "1.mp3", playing());
	}

	@Test
	public void aSongWithoutExtensionPlays() throws Exception {
		// This entry is saved before open(1) adds song0.mp3, so it comes first in the playlist and
		// is what play starts.
		MusicEntity me = new MusicEntity();
		me.setName("song1");
		me.setPath(DIR + "1.mp3");
		new MusicDao().insert(me);
		open(1);
		click(R.id.bt_play_pause);
		assertEquals(DIR + "1.mp3", playing());
	}

	private static void seek(SeekBar bar, int percent) {
		bar.setProgress(percent);
		// The seek happens in onStopTrackingTouch, and the idle lets the shown position update.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		idle(500);
	}

	@Test
	public void soundDrivesTheDeviceAndPauseOrLeavingSilencesIt() throws Exception {
		open(1);
		BluetoothService.getInstance().mLeService.connect("00:11:22:33:44:55", true);
		idle(0);
		assertEquals("00:11:22:33:44:55", ZalletiaApplication.getInstance().connectedDevice);
		click(R.id.bt_play_pause);
		// Waits out the press spacing before the sound is fed.
		Thread.sleep(125);
		Capture.last.setSource(new ShadowVisualizer.VisualizerSource() {
			public int getFft(byte[] fft) {
				// Every FFT byte is -3, which yields the fixed command asserted below.
				Arrays.fill(fft, (byte) -3);
				return 0;
			}
		});
		long fed = System.currentTimeMillis();
		Capture.last.triggerDataCapture();
		assertEquals("23573C3C", lastCommand());
		main.findViewById(R.id.bt_play_pause).performClick();
		// Pause is pressed at once. When that falls within 120 ms of the feed, the silencing
		// command is not yet the last one logged, and after the looper advances 120 ms it is.
		boolean early = System.currentTimeMillis() - fed < 120;
		idle(0);
		if (early) {
			assertEquals("23573C3C", lastCommand());
		}
		idle(120);
		assertEquals("23570000", lastCommand());

		click(R.id.bt_play_pause);
		Capture.last.triggerDataCapture();
		assertEquals("23573C3C", lastCommand());
		main.onBackPressed();
		// Leaving the screen sends the silencing command without any idle and stops the player.
		assertEquals("23570000", lastCommand());
		assertFalse(media.isPlaying());
	}

	/** The phone's call state changes; then playback is (or is not) running. */
	private void call(int state, boolean playing) {
		// The call-state change reaches the app's listener before the assertion runs.
		shadowOf(main.getSystemService(TelephonyManager.class)).setCallState(state);
		assertEquals(playing, media.isPlaying());
	}

	@Test
	public void callsPauseAndIdleResumesOnlyWhatACallPaused() throws Exception {
		open(1);
		click(R.id.bt_play_pause);
		AudioManager am = main.getSystemService(AudioManager.class);
		// With the ring volume at 0, ringing leaves playback running; at 5 it pauses.
		am.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
		call(TelephonyManager.CALL_STATE_RINGING, true);
		am.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		call(TelephonyManager.CALL_STATE_RINGING, false);
		call(TelephonyManager.CALL_STATE_IDLE, true);
		call(TelephonyManager.CALL_STATE_OFFHOOK, false);
		call(TelephonyManager.CALL_STATE_IDLE, true);

		// Once the user has paused, a call ending does not resume playback.
		click(R.id.bt_play_pause);
		call(TelephonyManager.CALL_STATE_OFFHOOK, false);
		call(TelephonyManager.CALL_STATE_IDLE, false);
	}
}
