package com.zalletia.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One training session's figures, stamped with its day.
 */
@DatabaseTable(tableName = "TrainDataEntity")
public class TrainDataEntity {
	@DatabaseField(generatedId = true)
	private long id;

	@DatabaseField
	private long timeStamp;

	@DatabaseField
	private long pressure;

	@DatabaseField
	private long maxP;

	@DatabaseField
	private long time;

	@DatabaseField
	private long duration;

	@DatabaseField
	private int count;

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setPressure(long pressure) {
		this.pressure = pressure;
	}

	public void setMaxP(long maxP) {
		this.maxP = maxP;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
