package com.zalletia.utils;

import static org.junit.Assert.assertEquals;

import com.zalletia.TestSupport;
import com.zalletia.db.dao.TrainDataDao;
import com.zalletia.entity.RawData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthDataTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
	}

	@Test
	public void saveHealthDataCountsSqueezesIntoARow() {
		HealthDataCalculation calc = HealthDataCalculation.getInstance();
		long[] p = { 101000, 101500, 101700, 101005, 50000, 101300, 101600 };
		for (int i = 0; i < p.length; i++) {
			calc.addRawDataToList(new RawData(1000L * i, p[i]));
		}
		assertEquals(6, calc.getRawPList().size());
		calc.saveHealthData();
		assertEquals(0, calc.getRawPList().size());

		TrainDataDao dao = new TrainDataDao();
		long today = TimeUtil.getCurrentDateTime();
		// P0 = 101010: squeezes 1..3 s (closed below P0) and 5..6 s (open at the last sample)
		assertEquals(2, dao.getWeekTrainData(today, 128));
		// the longest single squeeze: 1..3 s
		assertEquals(2, dao.getWeekTrainData(today, 64));
		// (101700 - 101010) * 0.15
		assertEquals(103, dao.getWeekTrainData(today, 16));
		// mean of the four samples at or above P0 is 101525; (101525 - 101010) * 0.15 = 77
		assertEquals(77, dao.getWeekTrainData(today, 8));
	}

	@Test
	public void twoSamplesAreNotSaved() {
		HealthDataCalculation calc = HealthDataCalculation.getInstance();
		calc.addRawDataToList(new RawData(0, 101000));
		calc.addRawDataToList(new RawData(1000, 102000));
		calc.saveHealthData();
		assertEquals(2, calc.getRawPList().size());
		assertEquals(0, new TrainDataDao().findAll().size());
	}

	@Test
	public void bmp180TakesTheDatasheetBranch() {
		// The BMP180 datasheet's worked example: AC1 408, AC2 -72, AC3 -14383, AC4 32741,
		// AC5 32757, AC6 23153, B1 6190, B2 4, MB -32768, MC -8711, MD 2868; UT 27898, UP 23843.
		// b7 is below 2^31, so p = b7 * 2 / b4 = 70003 as in the datasheet; the final step's division
		// truncates toward zero where the datasheet shifts, so 69965 for its 69964.
		String calibration = "01 98 FF B8 C7 D1 7F E5 7F F5 5A 71 18 2E 00 04 80 00 DD F9 0B 34";
		assertEquals(69965, new BMP180().getPressure(calibration, "6C FA", "5D 23"));
		assertEquals(0, new BMP180().getPressure("01 98", "6C FA", "5D 23"));
	}
}
