package com.zalletia.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One day's exercise: the day's timeStamp, its seconds and its finished count.
 */
@DatabaseTable(tableName = "DailyTask")
public class DailyTask {
	@DatabaseField(generatedId = true)
	private long id;

	@DatabaseField
	private long timeStamp;

	@DatabaseField
	private int duration;

	@DatabaseField
	private int taskNum;

	public long getId() {
		return id;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getTaskNum() {
		return taskNum;
	}

	public void setTaskNum(int taskNum) {
		this.taskNum = taskNum;
	}
}
