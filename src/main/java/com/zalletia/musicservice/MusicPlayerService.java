/*
 * An Android bound service that plays a list of audio tracks through one MediaPlayer and hands
 * clients control through an IMusicPlayerController.Stub binder. Clients load tracks with openList
 * or addToList, then play, pause, skip, seek or change volume. Each track change resets and
 * synchronously prepares the player, attaches a Visualizer to its audio session, and starts a
 * handler loop that reports progress to the registered listener every 400 ms. When a track
 * completes, the visualizer is released and playback moves to the next track, wrapping at the end.
 * The current index, track, pause flag and skip counter are shared by all binder methods.
 */
package com.zalletia.musicservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayerService extends Service {
	
	public static final String TAG = "MusicPlayerService";
	
	private MediaPlayer mPlayer;

	private MusicInfo mMif = null;
	private List<MusicInfo> mPlayList = new ArrayList<MusicInfo>();
	
	/**
	 * -1 means no track chosen yet; next() turns it into 0, while preview() treats it like index 0
	 * and jumps to the last track.
	 */
	private int mCurrentIndex = -1;
	/**
	 * Set only by pause(); while true, play() resumes with start() instead of reloading the data
	 * source.
	 */
	private boolean mIsPaused = false;
	// Tracks skipped in a row because they could not be played.
	private int mSkipped = 0;
	private IPlaybackListener mListener = null;
	
	private final int MSG_REFRESH = 0;
	/**
	 * Interval in milliseconds between progress reports sent by the refresh loop.
	 */
	private final long DELAY_ELAPSE = 400;
	private final long PLAYING_END_DEVIATION = 700;
	
	/**
	 * Created lazily in play() and released on completion and stop, so the next freshly loaded
	 * track gets a new one.
	 */
	private Visualizer mVisualizer;
	
	private IBinder mBinder = new IMusicPlayerController.Stub() {
		
		// Both callbacks pass the raw bytes to the same listener method; play() registers with
		// waveform off and FFT on, so only FFT data is delivered.
		private Visualizer.OnDataCaptureListener mOnDataCaptureListener =new Visualizer.OnDataCaptureListener() {
		
			@Override
			public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
				if(mListener != null) {
					try {
						mListener.onRereshingVisualizer(waveform);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFftDataCapture(Visualizer visualizer, byte[] fft,
					int samplingRate) {
				if(mListener != null) {
					try {
						mListener.onRereshingVisualizer(fft);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		};
		
		private MediaPlayer.OnCompletionListener playCompleteListener = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				
				try {
					// The visualizer is released before next(), so the following play() builds a
					// new one on the reset player's session.
					if (mVisualizer != null) {
						mVisualizer.setEnabled(false);
						mVisualizer.release();
						mVisualizer = null;
					}

					if (mListener != null) {
						mListener.onPlayingComplete();
					}
					next();

				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		};
		private MediaPlayer.OnSeekCompleteListener seekCompletedListener = new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				
			}
		};
		
		// Self-rescheduling loop: each MSG_REFRESH reports position, duration and index, and
		// queueNextRefresh posts another message only while the player is playing, so the loop
		// ends once playback stops.
		private Handler seekBarHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			
				if(msg.what == MSG_REFRESH) {
					try {
						if(mListener != null && mPlayer != null && mPlayer.isPlaying()) {
							int curr = getPosition();
							int total = getDuration();
							mListener.onPlaying(curr, total, mCurrentIndex);
						}
						queueNextRefresh();
					} catch (RemoteException e) {}
				}
			}
		};
		
		@Override
		public void setCurrentMusicInfo(MusicInfo mif) throws RemoteException {
			mMif = mif;
		}
		
		@Override
		public void seek(int pst) throws RemoteException {
			if(mPlayer != null) {
				mPlayer.seekTo(pst);
			}
		}
		
		
		@Override
		public void preview() throws RemoteException {
			if(mPlayList != null && mPlayList.size() > 0) {
				// Wraps backward. With 5 tracks, index 0 (or the initial -1) goes to 4, index 3
				// goes to 2, and an index past the end is clamped to 4.
				if(mCurrentIndex <= 0) {
					mCurrentIndex = mPlayList.size() - 1;
				} else if(mCurrentIndex >= mPlayList.size()) {
					mCurrentIndex = mPlayList.size() - 1;
				} else {
					mCurrentIndex--;
				}
				
				mMif = mPlayList.get(mCurrentIndex);
				mIsPaused = false;
				this.play();
			}
		}
		
		
		@Override
		public void play() throws RemoteException {
			
			// The path must be non-null and longer than one character; when no track is set at
			// all, next() chooses index 0 instead.
			if(mPlayer != null && mMif != null && mMif.getPath() != null && mMif.getPath().length() > 1) {
				try {
					if(!mIsPaused) {
						// MediaPlayer requires reset, setDataSource, then prepare before start;
						// prepare() blocks until the file is ready, and the duration is cached on
						// the track for getDuration().
						mPlayer.reset();
						mPlayer.setDataSource(mMif.getPath());
						mPlayer.prepare();
						mMif.setDuration(mPlayer.getDuration());
						mPlayer.setOnCompletionListener(playCompleteListener);
						mPlayer.setOnSeekCompleteListener(seekCompletedListener);
						
						if (mVisualizer == null) {
							mVisualizer = new Visualizer(mPlayer.getAudioSessionId());
							int range[] = Visualizer.getCaptureSizeRange();
	
							if (range.length > 0) {
								// Uses the smallest supported capture size and half the maximum
								// capture rate.
								mVisualizer.setCaptureSize(range[0]);
	
								final int maxCR = Visualizer
										.getMaxCaptureRate();
								mVisualizer.setDataCaptureListener(
										mOnDataCaptureListener, maxCR / 2, false,
										true);
							}
						}
						mPlayer.start();					
					} else {
						// Resuming from pause keeps the player's position because nothing is
						// reloaded.
						mPlayer.start();					
					}
					
					if(mVisualizer != null ) {
						mVisualizer.setEnabled(true);
					}
					if(mListener != null) {
						mListener.onStartPlay(mMif.getName(), mMif.getSinger(), mMif.getAlbumName());
					}
					// The pause flag and the skip counter are cleared only after a successful
					// start.
					this.queueNextRefresh();
					mIsPaused = false;
					mSkipped = 0;
				} catch(Exception e) {
					// skip a track that cannot be played, until every track of the list has failed
					if(++mSkipped < mPlayList.size()) {
						this.next();
					} else {
						// With three tracks that all fail, the counter reaches 1 and 2 while
						// moving on, then 3 ends the chain and is reset for the next request.
						mSkipped = 0;
					}
				}
				
			} else if(mMif == null) {
				next();
			}
		}
		
		@Override
		public void pause() throws RemoteException {
			if(mPlayer != null) {
				mIsPaused = true;
				
				if(mVisualizer != null) {
					mVisualizer.setEnabled(false);
				}
				
				mPlayer.pause();		
				// Pending progress reports are dropped, and the paused position is reported once
				// instead.
				seekBarHandler.removeMessages(MSG_REFRESH);
				if(mListener != null) {
					mListener.onPausePlay(getPosition());
				}
			}
			
		}
		
		@Override
		public void next() throws RemoteException {
			if(mPlayList != null && mPlayList.size() > 0) {
				// Wraps forward. With 3 tracks, -1 or 2 goes to 0, and 1 goes to 2.
				if(mCurrentIndex < 0) {
					mCurrentIndex = 0;
				} else if(mCurrentIndex >= mPlayList.size() - 1) {
					mCurrentIndex = 0;
				} else {
					mCurrentIndex++;
				}
				
				mMif = mPlayList.get(mCurrentIndex);
				mIsPaused = false;
				this.play();
			}
		}
		
		
		
		@Override
		public int getPosition() throws RemoteException {
			return mPlayer != null ? mPlayer.getCurrentPosition() : -1;
		}
		
		@Override
		public int getDuration() throws RemoteException {
			int d = -1;
			if(mMif != null) {
				d = mMif.getDuration();
			}
			// The duration stored on the track wins; the player is queried only when the track
			// holds -1.
			if(mPlayer != null && d == -1) {
				return mPlayer.getDuration();
			}
			return d;
		}
		
		@Override
		public MusicInfo getCurrentMusicInfo() throws RemoteException {
			return mMif;
		}
		
		@Override
		public void stop() throws RemoteException {
			if(mPlayer != null) {
				mPlayer.stop();
				// A stopped player cannot be resumed, so the next play() reloads the track.
				mIsPaused = false;
				if(mVisualizer != null) {
					mVisualizer.setEnabled(false);
					mVisualizer.release();
					mVisualizer = null;
				}
			}
		}
		
		@Override
		public boolean openList(List<MusicInfo> mifList, int startIndex, boolean startPlay) throws RemoteException {
			if(mifList != null && mifList.size() > 0) {
				if(mPlayList == null) {
					mPlayList = new ArrayList<MusicInfo>();
				} 
				
				// The existing list object is cleared and refilled rather than replaced.
				mPlayList.clear();
				
				for(int i = 0; i < mifList.size(); i++) {
					mPlayList.add(mifList.get(i));
				}
				
				// startIndex must lie within the new list, since get() is called with it directly.
				mCurrentIndex = startIndex;
				mMif = mPlayList.get(mCurrentIndex);
				
				if(startPlay) {
					mIsPaused = false;
					this.play();
				}
				
				return true;
			}
			return false;
		}
		
		// Appends tracks without changing the current index or playback.
		public void addToList(List<MusicInfo> mifList) throws RemoteException {
			if(mPlayList == null) {
				mPlayList = new ArrayList<MusicInfo>();
			} 
			
			if(mifList != null && mifList.size() > 0) {
				for(int i = 0; i < mifList.size(); i++) {
					mPlayList.add(mifList.get(i));
				}
			}
		}
		
		@Override
		public List<MusicInfo> getCurrentPlayList() throws RemoteException {
			return mPlayList;
		}
		
		public int getCurrentIndex() throws RemoteException {
			return mCurrentIndex;
		}
		
		public boolean playSongInList(int index) throws RemoteException {
			// Only the upper bound is checked, so callers must pass a non-negative index.
			if(mPlayList != null && index < mPlayList.size()) {
				mCurrentIndex = index;
				mMif = mPlayList.get(mCurrentIndex);
				mIsPaused = false;
				this.play();
				return true;
			} else {
				return false;
			}
		}


		public void setListener(IPlaybackListener listener) throws RemoteException {
			mListener = listener;
		}
		
		
		@Override 
		public void removeListener() throws RemoteException {
			mListener = null;
		}
		
		private void queueNextRefresh() {
			if(mPlayer != null && mPlayer.isPlaying()) {
				Message msg = this.seekBarHandler.obtainMessage(MSG_REFRESH);
				this.seekBarHandler.sendMessageDelayed(msg, DELAY_ELAPSE);
			}
		}
		
		@Override
		public void setVolumne(int value) throws RemoteException {
			// Only 0 to 100 inclusive is applied; other values are ignored without notice.
			boolean isError = (value < 0) | (value > 100);
			if(!isError) {
				float v = value/100f;
				if(mPlayer != null) {
					final AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					final int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					float adjust = maxVolume*v;
					// round small non-zero volumes up to the lowest audible step
					if(adjust > 0.4 && adjust <= 1.0) {
						adjust = 1.0f;
					}
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) adjust, 0);
				}
			}
		}
		
		@Override
		public boolean isPlaying() throws RemoteException {
			return mPlayer != null ? mPlayer.isPlaying() : false;
		}
	};
	
	@Override
	public void onCreate() {
		
		// One player per service instance, reused for every track until onDestroy releases it.
		mPlayer = new MediaPlayer();
		super.onCreate();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy() {
		if(mPlayer != null) {
			if(mVisualizer != null) {
				// The visualizer is released before the player whose audio session it is attached
				// to.
				mVisualizer.release();
			}
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}

}
