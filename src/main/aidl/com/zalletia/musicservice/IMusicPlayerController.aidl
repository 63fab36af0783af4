package com.zalletia.musicservice;

import com.zalletia.musicservice.MusicInfo;
import com.zalletia.musicservice.IPlaybackListener;

interface IMusicPlayerController {
	void setCurrentMusicInfo(in MusicInfo mif);
	void seek(int pst);
	void preview();
	void play();
	void pause();
	void next();
	int getPosition();
	int getDuration();
	MusicInfo getCurrentMusicInfo();
	void stop();
	boolean openList(in List<MusicInfo> mifList, int startIndex, boolean startPlay);
	void addToList(in List<MusicInfo> mifList);
	List<MusicInfo> getCurrentPlayList();
	int getCurrentIndex();
	boolean playSongInList(int index);
	void setListener(IPlaybackListener listener);
	void removeListener();
	void setVolumne(int value);
	boolean isPlaying();
}
