package com.zalletia.entity;

/**
 * One pressure reading p taken at time (ms).
 */
public class RawData {
	private long time;
	private long p;

	public RawData(long time, long p) {
		this.time = time;
		this.p = p;
	}

	public long getTime() {
		return time;
	}

	public long getP() {
		return p;
	}
}
