package com.zalletia.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A song of the saved playlist.
 */
@DatabaseTable(tableName = "MusicEntity")
public class MusicEntity {
	@DatabaseField(generatedId = true)
	private long id;

	@DatabaseField
	private String name;

	@DatabaseField
	private String path;

	@DatabaseField
	private int duration;

	@DatabaseField
	private String albumName;

	@DatabaseField
	private String singer;

	@DatabaseField
	private String musicId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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
}
