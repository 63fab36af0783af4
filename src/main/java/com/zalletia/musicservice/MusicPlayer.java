/*
 * Client-side singleton that starts and binds MusicPlayerService, then forwards playback commands
 * through the IMusicPlayerController binder. It keeps its own playlist, filled by callers or
 * reloaded from the MusicDao table. On connecting it registers the playback listener, reloads the
 * stored rows and opens that list in the service without starting playback. Forwarding methods do
 * nothing while the binder is null, and RemoteExceptions are only printed or logged.
 */
package com.zalletia.musicservice;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;

import com.zalletia.db.dao.MusicDao;
import com.zalletia.db.entity.MusicEntity;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayer {
	/**
	 * Created by the two-argument getInstance and never cleared here, so the first Context passed
	 * is the one kept.
	 */
	private static MusicPlayer mMusicPlayer = null;
	private MusicDao musicDao = null;
	
	private Context mContext = null;
	/**
	 * Set in onServiceConnected and cleared on disconnect or unbind; while null, commands are
	 * ignored.
	 */
	private IMusicPlayerController mMusicPlayService = null;
	private IPlaybackListener mPlaybackListener = null;
	private ArrayList<MusicInfo> mMusicPlaytList = null;
	/**
	 * 返回已创建的实例，未创建时为null
	 */
	public static MusicPlayer getInstance(){
		return mMusicPlayer;
	}
	
	/**
	 * 获取单例，首次调用时创建
	 */
	public static MusicPlayer getInstance(Context context, IPlaybackListener playbackListener){
		// Later calls ignore their arguments; setPlaybackListener is the way to change the
		// listener afterwards.
		if(mMusicPlayer==null){
			mMusicPlayer = new MusicPlayer(context, playbackListener);
		}
		return mMusicPlayer;
	}
	
	private MusicPlayer(Context context, IPlaybackListener playbackListener){
		mContext = context;
		mPlaybackListener = playbackListener;
		if(null == musicDao){
			musicDao = new MusicDao();
		}
	}
	
	//设置播放listener
	public void setPlaybackListener(IPlaybackListener listener){
		this.mPlaybackListener = listener;
		// Before a connection exists the listener is only stored; onServiceConnected hands it to
		// the service later.
		if(mMusicPlayService != null){
			try {
				mMusicPlayService.setListener(listener);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public ArrayList<MusicInfo> getMusicPlaytList() {
		return mMusicPlaytList;
	}

	/**
	 * Creates the list lazily; a null item is skipped but still makes the list exist.
	 */
	public void addMusicToPlaytList(MusicInfo mi) {
		if(mMusicPlaytList == null){
			mMusicPlaytList = new ArrayList<MusicInfo>();
		}
		if(mi != null){
			mMusicPlaytList.add(mi);
		}
	}
	
	public void addMusicToPlaytList(ArrayList<MusicInfo> musicPlaytList) {
		if(musicPlaytList != null){
			if(mMusicPlaytList == null){
				mMusicPlaytList = new ArrayList<MusicInfo>();
			}
			for(int i = 0; i < musicPlaytList.size(); i ++){
				mMusicPlaytList.add(musicPlaytList.get(i));
			}
		}
	}

	/**
	 * Copies the elements into its own list instead of keeping the caller's reference, so later
	 * changes to the argument don't show here; a null argument keeps the old contents.
	 */
	public void setMusicPlaytList(ArrayList<MusicInfo> mMusicPlaytList) {
		if(mMusicPlaytList != null){
			if(this.mMusicPlaytList == null){
				this.mMusicPlaytList = new ArrayList<MusicInfo>();
			}else{
				this.mMusicPlaytList.clear();
			}
			for(int i = 0 ; i < mMusicPlaytList.size(); i++){
				this.mMusicPlaytList.add(mMusicPlaytList.get(i));
			}
		}
	}

	/**
	 * Maps a stored row to a MusicInfo, taking localId from the row's database id; a null row
	 * gives null.
	 */
	private MusicInfo MusicEntityToMusicInfo(MusicEntity me){
		MusicInfo mi = null;
		if(me != null){
			mi = new MusicInfo();
			mi.setAlbumName(me.getAlbumName());
			mi.setDuration(me.getDuration());
			mi.setName(me.getName());
			mi.setPath(me.getPath());
			mi.setSinger(me.getSinger());
			mi.setMusicId(me.getMusicId());
			mi.setLocalId(me.getId());
		}
		return mi;
	}

	/**
	 * Replaces the list with the stored rows.
	 */
	private void loadMusic(){
		// Clearing first stops repeated connections from doubling the list; with no stored rows
		// and no earlier list, it stays null and the following setMusicList call does nothing.
		if(mMusicPlaytList != null){
			mMusicPlaytList.clear();
		}
		List<MusicEntity> musicList = musicDao.findAll();
		for(int i = 0; musicList !=null && i < musicList.size(); i ++){
			addMusicToPlaytList(MusicEntityToMusicInfo(musicList.get(i)));
		}
	}
	
	/**
	 * 连接播放服务
	 */
	public void bindMusicPlayerService() {
		// The bind uses flags 0, which does not create the service, so startService must come
		// first; a started service also keeps running after unbinding.
		Intent intent = new Intent(mContext, MusicPlayerService.class);
		// 启动服务
		mContext.startService(intent);
		// 再次调用绑定服务
		mContext.bindService(intent, mSc, 0);
	}
	
	/**
	 * 解绑播放服务
	 */
	public void unBindMusicPlayerService(){
		// Playback is stopped before the binder reference is dropped, since no later call can
		// reach it.
		if (mMusicPlayService != null) {
			try {
				mMusicPlayService.stop();
			} catch (RemoteException e) {
				Log.e("MusicApp", "stop music play service exception");
			}
			mMusicPlayService = null;
		}
		
		// 解绑服务
		mContext.unbindService(mSc);
	}
	
	/**
	 * Reads external MediaStore audio sorted by title key into one MusicInfo per row, taking
	 * columns 0 to 4 in projection order; returns null when there is no cursor or no rows.
	 */
	private ArrayList<MusicInfo> getSongs() {
		ArrayList<MusicInfo> songs = null;
		ContentResolver musicResolver = mContext.getContentResolver();
		final String[] projection = new String[] {
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ARTIST};
		// 获取音频媒体
		String orderBy = MediaStore.Audio.Media.TITLE_KEY;
		Cursor musicCursor = musicResolver.query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection, "", null, orderBy);
		
		if (musicCursor == null || musicCursor.getCount() <= 0) {
			if (musicCursor != null) {
				musicCursor.close();
			}
			return null;
		}
		songs = new ArrayList<MusicInfo>();
		try {
			musicCursor.moveToFirst();
			do {
				MusicInfo song = new MusicInfo();
				song.setPath(musicCursor.getString(0));
				song.setName(musicCursor.getString(1));
				song.setDuration(musicCursor.getInt(2));
				song.setAlbumName(musicCursor.getString(3));
				song.setSinger(musicCursor.getString(4));
				songs.add(song);

				if(musicCursor.isLast())
					break;
			} while (musicCursor.moveToNext());

		} finally {
			if (musicCursor != null) {
				musicCursor.close();
			}
		}

		return songs;
	}

	ServiceConnection mSc = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			try {
				// 停止播放
				mMusicPlayService.stop();
				mMusicPlayService.removeListener();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			mMusicPlayService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mMusicPlayService = IMusicPlayerController.Stub
					.asInterface(service);
			// 设置监听
			try {
				// 第一步
				mMusicPlayService.setListener(mPlaybackListener);
				// loadMusic must run before setMusicList, which reads the list it fills; play is
				// false, so connecting never starts playback.
				loadMusic();
				// 第二步
				setMusicList(mMusicPlaytList,false);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};
	public void addMusicListToPlayer(List<MusicInfo> musicList){
		if (musicList != null && mMusicPlayService != null) {
			try {
				mMusicPlayService.addToList(musicList);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	public void setMusicList(List<MusicInfo> musicList, boolean play) {
		if (mMusicPlayService != null && musicList != null) {
			try {
				int searchPosition = 0;
				// The service's current index is kept only if it fits the new list: index 3 with a
				// 2-item list becomes 0.
				searchPosition = mMusicPlayService.getCurrentIndex();
				if (searchPosition < 0 || searchPosition >= musicList.size()) {
					searchPosition = 0;
				}
				mMusicPlayService.openList(musicList, searchPosition, play);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	public void setMusicList(List<MusicInfo> musicList,int position, boolean play){
		if (mMusicPlayService != null) {
			try {
				// An out-of-range position falls back to 0: position 5 on a 5-item list opens at
				// index 0.
				if (position < 0 || position >= musicList.size()) {
					position = 0;
				}
				mMusicPlayService.openList(musicList, position, play);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 播放
	 */
	public void play() {
		try {
			if (mMusicPlayService != null) {
				mMusicPlayService.play();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂停
	 */
	public void pause() {
		try {
			if (null != mMusicPlayService) {
				mMusicPlayService.pause();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断是否处于播放状态
	 */
	public boolean isPlaying(){
		boolean result = false;
		try {
			if (null != mMusicPlayService) {
				result = mMusicPlayService.isPlaying();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 停止播放
	 */
	public void stop(){
		try {
			if (null != mMusicPlayService) {
				mMusicPlayService.stop();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void next(){
		try {
			if (null != mMusicPlayService) {
				mMusicPlayService.next();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void preview(){
		try {
			if (null != mMusicPlayService) {
				mMusicPlayService.preview();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void seek(int position){
		try {
			if (null != mMusicPlayService) {
				// position is a percentage of the track length: duration 200000 with position 25
				// seeks to 50000; multiplying before dividing keeps small percentages from
				// truncating to 0.
				int seek = mMusicPlayService.getDuration() * position / 100;
				mMusicPlayService.seek(seek);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void setVolume(int progress){
		try {
			if (null != mMusicPlayService) {
				mMusicPlayService.setVolumne(progress);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回当前歌曲时长
	 */
	public long getDuration(){
		// Stays -1 when there is no connection or the call fails.
		long duration = -1;
		try {
			if (null != mMusicPlayService) {
				duration = mMusicPlayService.getDuration();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return duration;
	}
	
	public void setMusicInfo(MusicInfo mif){
		if (null != mMusicPlayService) {
			try {
				mMusicPlayService.setCurrentMusicInfo(mif);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public MusicInfo getCurrentMusicInfo(){
		MusicInfo mif = null;
		if (null != mMusicPlayService) {
			try {
				mif = mMusicPlayService.getCurrentMusicInfo();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return mif;
	}
}
