/*
 * Runs the music control screen: it drives a shared MusicPlayer from buttons, seek bars and
 * hardware keys, and turns playback events into screen updates and level commands for a connected
 * Bluetooth device. onCreateView inflates the layout and starts listening for call state, then
 * onActivityCreated wires the views and binds the player with playbackListener. The player's
 * callbacks then update the progress bar, time labels and rotating panel, and visualizer data
 * becomes BluetoothCommand messages. The click handlers and callbacks share isPausedPressed, which
 * stops level commands while paused, and lastSent, which spaces the zero command after a pause.
 * onDestroyView stops the player and drops the phone listener.
 */
package com.zalletia.ui.music;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.zalletia.R;
import com.zalletia.db.dao.MusicDao;
import com.zalletia.db.entity.MusicEntity;
import com.zalletia.musicservice.IPlaybackListener;
import com.zalletia.musicservice.MusicInfo;
import com.zalletia.musicservice.MusicPlayer;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.MainActivity.BackkeyInterface;
import com.zalletia.ui.MainActivity.Menu;
import com.zalletia.ui.MainActivity.VolumeKeyInterface;
import com.zalletia.utils.BluetoothCommand;
import com.zalletia.utils.CustomToast;
import com.zalletia.utils.SharedPreferencesSave;
import com.zalletia.view.RotateMusic;

import java.util.List;

public class MusicPlayerFragment extends Fragment implements OnClickListener,
		BackkeyInterface, VolumeKeyInterface {
	private View mView;
	/**
	 * Holds the track position as a percentage; onPlaying writes it and the change listener seeks
	 * with it.
	 */
	private SeekBar seekBar_music = null;
	/**
	 * Volume on a 0 to 100 scale, filled from the system music stream in initializeViews and
	 * stepped by 5 by the volume buttons and keys.
	 */
	private SeekBar seekBar_volume = null;
	private Button bt_next = null;
	private Button bt_play_pause = null;
	private Button bt_preview = null;

	private MusicPlayer mMusicPlayer = null;
	private TextView txt_currentPosition = null;
	private TextView txt_duration = null;
	/**
	 * Key under which setVolume stores the last chosen volume in shared preferences.
	 */
	private String volumeKey = "VOLUME";
	/**
	 * Fallback shown on the volume bar when no activity is attached; otherwise initializeViews
	 * replaces it with the stream volume as a percentage.
	 */
	private int initalVolume = 40;
	private RotateMusic musicPanel = null;

	/**
	 * Rotation step handed to the panel each time a track starts playing.
	 */
	private float mRotateStep = 5.0f;

	/**
	 * Time in milliseconds of the last command sent to the Bluetooth device; onPausePlay uses it
	 * to keep 120 ms between commands.
	 */
	private long lastSent = 0;
	/**
	 * While true, visualizer data sends no level commands; it is set by pause, stop and leaving
	 * the screen, and cleared when playback resumes or progress is reported.
	 */
	private boolean isPausedPressed = false;
	/**
	 * Set only when a ringing or answered call pauses playback, so that the idle state resumes
	 * only music that this listener paused.
	 */
	private boolean mResumeAfterCall = false;

	private View.OnTouchListener seekBarVolumeTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Pushes the bar's current value to the player on every touch event without saving it;
			// the value is saved only when the drag ends. Returning false lets the SeekBar still
			// handle the touch itself.
			if (mMusicPlayer != null) {

				SeekBar sb = (SeekBar) view;

				int progress = sb.getProgress();
				mMusicPlayer.setVolume(progress);
			}
			return false;
		}
	};

	private SeekBar.OnSeekBarChangeListener seekBarVolumeChangeListener = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Applies the final position once the user lets go, which also saves it to preferences
			// through setVolume.
			int progress = seekBar.getProgress();

			setVolume(progress);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}
	};

	private SeekBar.OnSeekBarChangeListener seekBarMusicProgressChangeListener = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Seeking waits until the drag ends, so the player gets one seek per gesture and not
			// one for each progress step.
			if (mMusicPlayer != null) {
				int progress = seekBar.getProgress();
				mMusicPlayer.seek(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.music_player_fragment, container,
				false);
		
		// Call state listening starts with the view, and onDestroyView stops it.
		registerPhoneListener();
		isPausedPressed = false;
		// Starting lastSent at creation time makes the first pause still wait out the 120 ms
		// spacing.
		lastSent = System.currentTimeMillis();

		((MainActivity) getActivity()).setTitleText(R.string.music_control);

		return mView;
	}

	private void registerPhoneListener() {
		mResumeAfterCall = false;

		if (getActivity() != null) {
			TelephonyManager tmgr = (TelephonyManager) getActivity()
					.getSystemService(Service.TELEPHONY_SERVICE);
			tmgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
	
	private void checkDevice() {
		String buletoothMac = ZalletiaApplication.getInstance().connectedDevice;
		// Only warns: an empty address means no device, but the screen stays usable.
		if (buletoothMac.length() < 1) {
			if (getActivity() != null) {
				CustomToast.shortToast(
						ZalletiaApplication.getContext(),
						R.string.alert_bluetooth_not_connected);
			}
		}
	}

	@Override
	public void onResume() {
		checkDevice();
		
		// The count comes from the in-memory list when it has been loaded and from the stored
		// records when it has not; either way it falls back to 0 if neither is available.
		int count = 0;
		if (ZalletiaApplication.getInstance().getMusicInfoList() != null) {
			count = ZalletiaApplication.getInstance().getMusicInfoList().size();
		}else {
			// get music count from the stored records
			MusicDao md = new MusicDao();
			List<MusicEntity> musicList = md.findAll();
			if (musicList != null){
				count = musicList.size();
			}
		}
		
		if (count == 0) {
			CustomToast.longToast(getActivity(), R.string.music_no_music_add);
		}

		TextView lable_goto_music_lib = (TextView) mView
				.findViewById(R.id.lable_goto_music_lib);
		lable_goto_music_lib.setText(getString(R.string.local_music_count,
				count));

		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes the track count after the playlist screen returns; it leaves the label as it
		// was if the in-memory list is still null.
		if (ZalletiaApplication.getInstance().getMusicInfoList() != null) {
			int count = ZalletiaApplication.getInstance().getMusicInfoList()
					.size();
			TextView lable_goto_music_lib = (TextView) mView
					.findViewById(R.id.lable_goto_music_lib);
			lable_goto_music_lib.setText(getString(R.string.local_music_count,
					count));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initializeViews() {

		TextView label_local_music = (TextView) mView
				.findViewById(R.id.label_local_music);
		label_local_music.setOnClickListener(this);

		TextView lable_goto_music_lib = (TextView) mView
				.findViewById(R.id.lable_goto_music_lib);
		lable_goto_music_lib.setOnClickListener(this);

		seekBar_music = (SeekBar) mView.findViewById(R.id.seekBar_music);
		seekBar_volume = (SeekBar) mView.findViewById(R.id.seekBar_volume);
		if (getActivity() != null) {
			AudioManager mAudioManager = (AudioManager) getActivity()
					.getSystemService(Context.AUDIO_SERVICE);
			// Converts the stream volume to a percentage, for example 7 of a maximum 15 gives 700
			// / 15 = 46.67, which the cast truncates to 46.
			int initalVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVolume = mAudioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			this.initalVolume = (int) ((float) (initalVolume * 100) / maxVolume);
		}
		seekBar_volume.setProgress(this.initalVolume);

		bt_next = (Button) mView.findViewById(R.id.bt_next);
		bt_play_pause = (Button) mView.findViewById(R.id.bt_play_pause);
		bt_preview = (Button) mView.findViewById(R.id.bt_preview);

		seekBar_music.setOnSeekBarChangeListener(seekBarMusicProgressChangeListener);
		seekBar_volume.setOnSeekBarChangeListener(seekBarVolumeChangeListener);
		seekBar_volume.setOnTouchListener(seekBarVolumeTouchListener);

		bt_next.setOnClickListener(this);
		bt_play_pause.setOnClickListener(this);
		bt_preview.setOnClickListener(this);

		txt_currentPosition = (TextView) mView
				.findViewById(R.id.current_position);
		txt_duration = (TextView) mView.findViewById(R.id.duration_position);
		musicPanel = (RotateMusic) mView.findViewById(R.id.img_music_player);
		// The panel is drawn above the window with a translucent surface so the layout shows
		// through its transparent parts.
		musicPanel.setZOrderOnTop(true);
		musicPanel.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		musicPanel.initialize();
		musicPanel.setPadding(10.0f);

		((MainActivity) getActivity()).getTitleLeftButton().setOnClickListener(
				this);
		
		ImageView volume_min = (ImageView) mView.findViewById(R.id.volume_min);
		volume_min.setOnClickListener(this);
		
		ImageView volume_max = (ImageView) mView.findViewById(R.id.volume_max);
		volume_max.setOnClickListener(this);
	}

	private void startMusicPlayer() {
		// The listener is passed both to getInstance and to setPlaybackListener, so the player
		// reports to this fragment even when it already existed.
		mMusicPlayer = MusicPlayer.getInstance(getActivity(),
				playbackListener);
		mMusicPlayer.bindMusicPlayerService();
		mMusicPlayer.setPlaybackListener(playbackListener);

		MusicInfo mif = mMusicPlayer.getCurrentMusicInfo();
		if (mif != null) {
			if (mif.getName() != null) {
				// Strips the last extension, for example song.mp3 gives song and a.b.mp3 gives
				// a.b; names without a dot are kept whole.
				String name = mif.getName().replaceFirst("\\.[^.]*$", "");
				musicPanel.setStr( "歌曲名: " + name + " 歌手:" + mif.getSinger());
			} else {
				musicPanel.setStr( "歌曲名:未知" + " 歌手:" + mif.getSinger());
			}
		}
	}

	private void releaseMusicPlayer() {
		if (mMusicPlayer != null) {
			mMusicPlayer.unBindMusicPlayerService();
		}
	}
	
	/**
	 * The volume reaches the player and preferences only after startMusicPlayer has run; before
	 * that the call does nothing.
	 */
	private void setVolume(int progress) {
		if (mMusicPlayer != null) {
			mMusicPlayer.setVolume(progress);
			
			// record volume value to sharepreference
			SharedPreferencesSave sps = SharedPreferencesSave
					.getInstance(getActivity());
			sps.saveIntValue(volumeKey, progress);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Views must exist before the player starts, because startMusicPlayer and the playback
		// callbacks write to the panel, buttons and labels.
		initializeViews();
		startMusicPlayer();
		super.onActivityCreated(savedInstanceState);
	}

	private void stopPlaying() {
		if (mMusicPlayer != null) {
			mMusicPlayer.stop();
			releaseMusicPlayer();
			// Clearing the reference makes later clicks, callbacks and call state changes skip the
			// player.
			mMusicPlayer = null;
		}
	}
	
	@Override
	public void onDestroyView() {
		stopPlaying();
		
		if (getActivity() != null) {
			TelephonyManager tmgr = (TelephonyManager) getActivity()
					.getSystemService(Service.TELEPHONY_SERVICE);
			 tmgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.label_local_music:
		case R.id.lable_goto_music_lib:
			Intent intent = new Intent(getActivity(), MusicPlayListActivity.class);
			getActivity().startActivityForResult(intent, 0);
			break;
		case R.id.bt_play_pause:
			long currentTime = System.currentTimeMillis();
			// Debounce: a press within 120 ms of the previous one is ignored but still refreshes
			// the timestamp, so a fast series of taps keeps being ignored until the user pauses
			// for 120 ms.
			if ((currentTime - lastPressTime) < 120) {
				lastPressTime = currentTime;
				break;
			}
			lastPressTime = currentTime;

			if (mMusicPlayer != null) {
				if (mMusicPlayer.isPlaying()) {
					// Marking the pause first stops visualizer data from sending further level
					// commands.
					isPausedPressed = true;
					mMusicPlayer.pause();
					
					bt_play_pause.setBackgroundResource(R.drawable.pausing);
				} else {
					// Refuses to play an empty or missing playlist and shows a hint instead.
					if (mMusicPlayer == null
							|| mMusicPlayer.getMusicPlaytList() == null
							|| mMusicPlayer.getMusicPlaytList().size() < 1) {
						CustomToast.shortToast(getActivity(),
								R.string.music_no_music_add);
						break;
					}

					String blueMac = ZalletiaApplication.getInstance().getConnectedDevice();
					// Warns when no device is connected but still starts playback.
					if (blueMac != null && blueMac.length() < 1) {
						 CustomToast.shortToast(getActivity(),
						 R.string.alert_bluetooth_not_connected);
					}

					isPausedPressed = false;
					mMusicPlayer.play();
					bt_play_pause.setBackgroundResource(R.drawable.playing);
				}
			}
			break;
		case R.id.bt_preview:
			currentTime = System.currentTimeMillis();
			if ((currentTime - lastPressTime) < 120) {
				lastPressTime = currentTime;
				break;
			}

			// If the user had paused, playback is resumed before moving to the previous track.
			if (isPausedPressed && mMusicPlayer != null) {
				mMusicPlayer.play();
			}

			isPausedPressed = false;

			lastPressTime = currentTime;

			if (mMusicPlayer != null) {
				mMusicPlayer.preview();
			}
			break;

		case R.id.bt_next:
			currentTime = System.currentTimeMillis();
			if ((currentTime - lastPressTime) < 120) {
				lastPressTime = currentTime;
				break;
			}
			lastPressTime = currentTime;

			// Same resume step as for the previous track, done before moving on to the next one.
			if (isPausedPressed && mMusicPlayer != null) {
				mMusicPlayer.play();
			}

			if (mMusicPlayer != null)
				mMusicPlayer.next();

			isPausedPressed = false;

			break;
			
		case R.id.volume_min:
			if (seekBar_volume != null) {
				int currentProgress = seekBar_volume.getProgress();
				// Steps down by 5 and clamps at 0, for example 3 becomes 0; when the bar is
				// already at 0 nothing is applied.
				if (currentProgress > 0) {
					currentProgress -= 5;
					
					if (currentProgress < 0) currentProgress = 0;
					
					seekBar_volume.setProgress(currentProgress);
					setVolume(currentProgress);
				}				
			}
			
			break;
			
		case R.id.volume_max:
			if (seekBar_volume != null) {
				int currentProgress = seekBar_volume.getProgress();
				// Steps up by 5 and clamps at 100, for example 97 becomes 100; when the bar is
				// already at 100 nothing is applied.
				if (currentProgress < 100) {
					currentProgress += 5;
					
					if (currentProgress > 100) currentProgress = 100;
					
					seekBar_volume.setProgress(currentProgress);
					setVolume(currentProgress);
				}				
			}
			break;
			
		case R.id.title_left_btn:
			// Same exit path as BackPressed: level commands stop, and a playing track is stopped
			// and followed by a zero command after 120 ms.
			isPausedPressed = true;

			if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
				this.stopPlaying();
				
				try {
					Thread.sleep(120);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				String blueMac = ZalletiaApplication.getInstance().getConnectedDevice();
				if (blueMac != null && blueMac.length() > 0) {
					BluetoothCommand.sendMusicCommand(blueMac, 0, 0);
				}
			}

			((MainActivity) getActivity()).switchItem(Menu.MAIN);
			break;
		}

	}
	
	

	/**
	 * Posts the delayed zero command that onPausePlay schedules; it runs on the thread that
	 * created the fragment.
	 */
	Handler mHandler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Sends a zero level to the device and records the send time.
			String blueMac = ZalletiaApplication.getInstance().getConnectedDevice();
			if (blueMac != null && blueMac.length() > 0) {
				BluetoothCommand.sendMusicCommand(blueMac, 0, 0);
			}

			lastSent = System.currentTimeMillis();
		}

	};

	private IPlaybackListener playbackListener = new IPlaybackListener() {

		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public void onInit(boolean initialized) throws RemoteException {

		}

		@Override
		public void onStartPlay(String songName, String singer, String albumName)
				throws RemoteException {
			// The button shows playing only if the player confirms it is playing when the event
			// arrives.
			if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
				isPausedPressed = false;

				bt_play_pause.setBackgroundResource(R.drawable.playing);
			}

			if (songName != null) {
				String name = songName.replaceFirst("\\.[^.]*$", "");
				musicPanel.setStr( "歌曲名: " + name + " 歌手:" + singer);
			} else {
				musicPanel.setStr("歌曲名:未知" + " 歌手:" + singer);
			}
			
			musicPanel.resume(mRotateStep);
		}

		@Override
		public void onPlaying(long currentPositon, long totalTime, int mediaId)
				throws RemoteException {
			// Nothing is drawn until the total length is known, which also avoids dividing by
			// zero.
			if (totalTime == 0) {
				return;
			}
			isPausedPressed = false;
			// Position as a percentage and as mm:ss; for example 90000 of 180000 ms gives 50, and
			// 90000 ms gives 90 s, shown as 01:30. The cast to int applies to the millisecond
			// value before the division.
			int progress = (int) (currentPositon * 100 / totalTime);
			seekBar_music.setProgress(progress);
			if (currentPositon >= 0) {
				int second = (int) currentPositon / 1000;
				int mins = second / 60;
				second = second % 60;
				txt_currentPosition.setText(String.format("%02d", mins) + ":"
						+ String.format("%02d", second));
			}
			if (totalTime >= 0) {
				int second = (int) totalTime / 1000;
				int mins = second / 60;
				second = second % 60;
				txt_duration.setText(String.format("%02d", mins) + ":"
						+ String.format("%02d", second));
			}
		}
		
		@Override
		public void onPausePlay(long position) throws RemoteException {

			// Waits so that at least 120 ms pass after the last command; for example a command
			// sent 50 ms ago gives a 70 ms delay, and anything older gives 0.
			long delay = 120 - (System.currentTimeMillis() - lastSent);
			if (delay <= 0) {
				delay = 0;
			}

			String blueMac = ZalletiaApplication.getInstance().getConnectedDevice();
			if (blueMac.length() > 0) {
				mHandler.postDelayed(runnable, delay);
			}

			musicPanel.pause();
		}

		@Override
		public void onStopPlay() throws RemoteException {
			String blueMac = ZalletiaApplication.getInstance().getConnectedDevice();
			if (blueMac.length() > 0) {
				// On stop the zero command goes out at once, and isPausedPressed is set so later
				// visualizer data sends nothing.
				lastSent = System.currentTimeMillis();

				isPausedPressed = true;

				BluetoothCommand.sendMusicCommand(blueMac, 0, 0);
			} 

			musicPanel.pause();
		}

		@Override
		public void onPlayingComplete() throws RemoteException {

		}

		@Override
		public void onAddRecordComplete() throws RemoteException {

		}

		@Override
		public void onError(int errorStatus) throws RemoteException {

		}

		@Override
		public void onRereshingVisualizer(byte[] b) throws RemoteException {
			// Averages the absolute byte values and scales the result by 20. For example, bytes
			// 10, -20, 30, -40 sum to 100, and 100 * 20 / 4 = 500, which is sent as both values.
			// Nothing is sent for a zero result, while paused or without a device.
			if (b != null && b.length > 0) {
				int total = 0;
				for (int i = 0; i < b.length; i++) {
					total += Math.abs(b[i]);
				}

				// scale the average amplitude into the command level
				total = total * 2 * 10 / b.length;

				String blueMac =  ZalletiaApplication.getInstance().getConnectedDevice();
				if (blueMac != null && blueMac.length() > 0) {
					if (total > 0) {
						if (!isPausedPressed) {
							BluetoothCommand.sendMusicCommand(blueMac,
									total, total);
							lastSent = System.currentTimeMillis();
						}
					}
				}
			}
		}
	};
	/**
	 * Time of the last accepted or ignored press, shared by the play, previous and next debounce
	 * checks.
	 */
	long lastPressTime = 0;

	@Override
	public void BackPressed() {
		isPausedPressed = true;

		if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
			this.stopPlaying();

			try {
				Thread.sleep(120);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			String blueMac =  ZalletiaApplication.getInstance().getConnectedDevice();
			if (blueMac != null && blueMac.length() > 0) {
				BluetoothCommand.sendMusicCommand(blueMac, 0, 0);
			}
		}

		((MainActivity) getActivity()).switchItem(Menu.MAIN);
	}

	public int getCurrentVolume() {
		// Returns 0 until initializeViews has found the bar.
		return seekBar_volume == null ? 0 : seekBar_volume.getProgress();
	}

	@Override
	public void VolumeUpPressed() {
		// Unlike the on-screen buttons, the keys always reapply the clamped value, even when it is
		// already at the limit.
		int current  = seekBar_volume.getProgress();
		current += 5;
		if (current >= 100) current = 100;	
		
		seekBar_volume.setProgress(current);
		this.setVolume(current);
	}

	@Override
	public void VolumeDownPressed() {
		int current  = seekBar_volume.getProgress();
		current -= 5;
		if (current <= 0) current = 0;
		
		seekBar_volume.setProgress(current);
		this.setVolume(current);
	}
	
	private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state,
				String incomingNumber) {

			// Calls are ignored once the player is released or the fragment is detached.
			if (mMusicPlayer == null) return;
			
			Activity activity = getActivity();

			if (activity == null)
				return;

			if (state == TelephonyManager.CALL_STATE_RINGING) {
				// phone ringing: pause music if the ringer is audible
				AudioManager audioManager = (AudioManager) activity
						.getSystemService(Context.AUDIO_SERVICE);
				int ringvolume = audioManager
						.getStreamVolume(AudioManager.STREAM_RING);
				// A ringing call pauses only when the ringer is audible and music is playing; a
				// silent ring leaves playback alone.
				if (ringvolume > 0 && mMusicPlayer.isPlaying()) {
					mResumeAfterCall = mMusicPlayer.isPlaying();

					mMusicPlayer.pause();
					
					bt_play_pause.setBackgroundResource(R.drawable.pausing);
				}
			} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
				// call in progress: pause music
				if (mMusicPlayer.isPlaying()) {
					mResumeAfterCall = mMusicPlayer.isPlaying();
					
					mMusicPlayer.pause();
					
					bt_play_pause.setBackgroundResource(R.drawable.pausing);
				}
			} else if (state == TelephonyManager.CALL_STATE_IDLE) {
				// Resumes once after the call ends and clears the flag, so a later idle event does
				// not start playback again.
				if (mResumeAfterCall){					
					mMusicPlayer.play();

					bt_play_pause.setBackgroundResource(R.drawable.playing);
					
					mResumeAfterCall = false;
				}
					
			}
		}
	};
	

}
