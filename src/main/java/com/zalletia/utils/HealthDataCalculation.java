/*
 * Collects pressure samples during a session, tracking the lowest and highest accepted values.
 * saveHealthData then turns the list into one TrainDataEntity: the baseline P0 is minP + Gap, each
 * run of samples at or above P0 counts as one squeeze, and the total squeeze time, the longest
 * squeeze, the average force and the peak force are derived from it. The entity is inserted via
 * TrainDataDao and the state is reset. getInstance shares one instance, though the constructor is
 * public.
 */
package com.zalletia.utils;

import android.util.Log;

import com.zalletia.db.dao.TrainDataDao;
import com.zalletia.db.entity.TrainDataEntity;
import com.zalletia.entity.RawData;

import java.util.ArrayList;
import java.util.List;

public class HealthDataCalculation {

	private static HealthDataCalculation mCalcuation = null;

	private long minP, maxP, P0;
	private long seaLevelP;
	private long Gap;

	private float factor;

	private List<RawData> rawPList;

	public HealthDataCalculation() {
		// Starting minP at 300000 lets the first accepted sample (always above 90000) replace it.
		minP = 300000;
		maxP = 0;
		P0 = 0;
		seaLevelP = 101320;
		Gap = 10;
		factor = 0.15f;
		rawPList = new ArrayList<RawData>();
	}

	public static HealthDataCalculation getInstance() {
		if (mCalcuation == null) {
			mCalcuation = new HealthDataCalculation();
		}
		return mCalcuation;
	}

	public void initialize() {
		minP = 300000;
		maxP = 0;
		P0 = 0;
		if (rawPList != null) {
			rawPList.clear();
		}

	}

	public long getMinP() {
		return minP;
	}

	public void setMinP(long minP) {
		this.minP = minP;
	}

	public long getMaxP() {
		return maxP;
	}

	public void setMaxP(long maxP) {
		this.maxP = maxP;
	}

	public long getP0() {
		return P0;
	}

	public void setP0(long p0) {
		P0 = p0;
	}

	public List<RawData> getRawPList() {
		return rawPList;
	}

	public void setRawPList(List<RawData> rawPList) {
		this.rawPList = rawPList;
	}

	/**
	 * 收集压力值数据
	 * 
	 * @param rawP
	 */
	public void addRawDataToList(RawData rawP) {
		if (rawPList == null) {
			rawPList = new ArrayList<RawData>();
		}
		if (rawP != null) {
			// Samples at or below 90000 are dropped and affect neither the list nor min/max.
			if (rawP.getP() > 90000) {
				rawPList.add(rawP);
				saveMinP(rawP);
				saveMaxP(rawP);
				Log.e("ZalletiaApplication", "压力值数据:  " + rawP.getP());
			} else {
				Log.e("ZalletiaApplication", "丢弃无效的压力值数据 " + rawP.getP());
			}
		}

	}

	private void saveMinP(RawData rawP) {
		if (rawP != null) {
			if (rawP.getP() < this.minP) {
				this.minP = rawP.getP();
			}
		}
	}

	private void saveMaxP(RawData rawP) {
		if (rawP != null) {
			if (rawP.getP() > this.maxP) {
				this.maxP = rawP.getP();
			}
		}
	}

	public void cleanRawPList() {
		if (rawPList != null) {
			rawPList.clear();
		}
	}

	public void saveHealthData() {
		// With fewer than 3 samples nothing is saved and the list is kept.
		if (rawPList != null && rawPList.size() > 2) {
			TrainDataEntity entity = new TrainDataEntity();
			entity.setTimeStamp(TimeUtil.getCurrentDateTime());

			// Example: minP 100000 gives P0 100010; maxP 100210 then gives maxFe = 200 * 0.15 =
			// 30.
			P0 = minP + Gap;
			long maxFe = 0, averageFe = 0;
			if (P0 < maxP) {
				maxFe = (long) ((maxP - P0) * factor);
			}
			long practiceTime = 0, duration = 0;
			int count = 0;

			boolean isStart = false;
			long startTime = 0;

			int validPCount = 0;
			long totalP = 0;
			// Squeeze runs are found here. A sample at or above P0 opens a run at its time, and
			// the next sample below P0 closes it. Example: samples above P0 at t=1000 and 2000,
			// then one below at 3500, give one run of 2500 added to practiceTime. A run still open
			// at the last sample is closed at that sample's time; a run opened by the last sample
			// itself goes to the first branch and is not counted.
			for (int i = 0; i < rawPList.size(); i++) {
				RawData rd = rawPList.get(i);
				if (rd != null) {
					if (rd.getP() >= P0 && !isStart) {
						isStart = true;
						startTime = rd.getTime();
					} else if (rd.getP() < P0) {
						if (isStart) {
							count++;
							long timeGap = rd.getTime() - startTime;
							practiceTime += timeGap;
							if (duration < timeGap) {
								duration = timeGap;
							}
						}
						isStart = false;
					} else if (rd.getP() >= P0 && isStart && (i == rawPList.size() - 1)) {
						count++;
						long timeGap = rd.getTime() - startTime;
						practiceTime += timeGap;
						if (duration < timeGap) {
							duration = timeGap;
						}
					}

					if (rd.getP() >= P0) {
						validPCount++;
						totalP += rd.getP();
					}
				}
			}

			if (validPCount != 0) {
				// Integer average of the samples at or above P0, minus P0, scaled; example:
				// average 100110 with P0 100010 gives (100) * 0.15 = 15.
				averageFe = (long) (((totalP / validPCount) - P0) * factor);
			}
			if (averageFe < 0) {
				averageFe = 0;
			}

			entity.setPressure(averageFe);
			entity.setMaxP(maxFe);
			entity.setCount(count);
			// Both times are divided by 1000 with integer truncation before storing.
			entity.setDuration((duration / 1000));
			entity.setTime((practiceTime / 1000));

			TrainDataDao trainDataDao = new TrainDataDao();
			trainDataDao.insert(entity);

			Log.e(" ZalletiaApplication", " 平均握力 =  " + averageFe + " 紧致度 = " + maxFe + " 收紧次数 = " + count + " 持久度 = "
					+ (duration / 1000) + " 锻炼时间 = " + (practiceTime / 1000));

			// Resets min, max, P0 and the list, so the next session starts fresh.
			initialize();
		}

	}

}
