package com.zalletia.musicservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song as the music service and its screens pass it: localId is its row in the saved playlist.
 */
public class MusicInfo implements Parcelable {
	private String name;
	private String path;
	private int duration;
	private String albumName;
	private String singer;
	private String musicId;
	private long localId;

	public MusicInfo() {
	}

	private MusicInfo(Parcel in) {
		name = in.readString();
		path = in.readString();
		duration = in.readInt();
		albumName = in.readString();
		singer = in.readString();
		musicId = in.readString();
		localId = in.readLong();
	}

	public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
		@Override
		public MusicInfo createFromParcel(Parcel in) {
			return new MusicInfo(in);
		}

		@Override
		public MusicInfo[] newArray(int size) {
			return new MusicInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(path);
		dest.writeInt(duration);
		dest.writeString(albumName);
		dest.writeString(singer);
		dest.writeString(musicId);
		dest.writeLong(localId);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getMusicId() {
		return musicId;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public long getLocalId() {
		return localId;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}
}
