package com.zalletia.musicservice;

interface IPlaybackListener {
	void onInit(boolean initialized);
	void onStartPlay(String songName, String singer, String albumName);
	void onPlaying(long currentPositon, long totalTime, int mediaId);
	void onPausePlay(long position);
	void onStopPlay();
	void onPlayingComplete();
	void onAddRecordComplete();
	void onError(int errorStatus);
	void onRereshingVisualizer(in byte[] b);
}
