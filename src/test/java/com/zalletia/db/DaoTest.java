/*
 * Checks the two DAOs on Robolectric's database. DailyTaskDao's saveDailyTask keeps at most one
 * row for a day. TrainDataDao's week and month queries reduce the saved training rows to a single
 * figure chosen by the flag argument. The training test also counts Robolectric's open CloseGuards
 * before and after its queries, so a cursor left open shows up as a larger count.
 */
package com.zalletia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalletia.TestSupport;
import com.zalletia.db.dao.DailyTaskDao;
import com.zalletia.db.dao.TrainDataDao;
import com.zalletia.db.entity.DailyTask;
import com.zalletia.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import java.lang.reflect.Field;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	/**
	 * Each test first asserts an empty result, which relies on this reset running before it.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
	}

	/** Objects still open by Robolectric's CloseGuard count, cursors among them. */
	private static int open() throws Exception {
		// Reads Robolectric's private static set of tracked guards by reflection; the field is
		// static, so get is passed null.
		Field f = ShadowCloseGuard.class.getDeclaredField("openCloseGuards");
		f.setAccessible(true);
		return ((Set<?>) f.get(null)).size();
	}

	@Test
	public void dailyTaskKeepsOneRowPerDay() {
		DailyTaskDao dao = new DailyTaskDao();
		long today = TimeUtil.getCurrentDateTime();
		assertNull(dao.quaryCurrentDay());

		dao.saveDailyTask(TestSupport.day(today, 100, 1), false);
		// The second save for the same day replaces the count and duration, leaving one row with
		// count 2 and duration 250.
		dao.saveDailyTask(TestSupport.day(today, 250, 2), false);
		assertEquals(1, dao.findAll().size());
		assertEquals(2, dao.quaryCurrentDay().getTaskNum());
		assertEquals(250, dao.quaryCurrentDay().getDuration());

		// With true, an existing day's row is left as it is; the 999 s are not stored either,
		// since the total below is 250 + 40 = 290.
		dao.saveDailyTask(TestSupport.day(today, 999, 3), true);
		assertEquals(2, dao.quaryCurrentDay().getTaskNum());

		// For a day that has no row, true still inserts one.
		dao.saveDailyTask(TestSupport.day(today - TimeUtil.TIME_ONEDAY, 40, 1), true);
		assertEquals(2, dao.findAll().size());
		assertEquals(290, dao.getAllDuration());
	}

	@Test
	public void trainDataAggregatesByDayAndRange() throws Exception {
		TrainDataDao dao = new TrainDataDao();
		long today = TimeUtil.getCurrentDateTime();
		assertEquals(0, dao.getWeekTrainData(today, 32));
		int open = open();

		// These rows carry 0 as their first value, yet they are found under today and not under
		// yesterday, so saveTrainData dates them itself.
		dao.saveTrainData(TestSupport.train(0, 10, 30, 50, 7, 2));
		dao.saveTrainData(TestSupport.train(0, 21, 40, 30, 12, 3));

		// Each figure follows from the two rows: 15 is (10 + 21) / 2 truncated, 40 the larger of
		// 30 and 40, 12 the larger of 7 and 12, and 5 is 2 + 3.
		assertEquals(15, dao.getWeekTrainData(today, 8));
		assertEquals(40, dao.getWeekTrainData(today, 16));
		// 80 s is 1.33 + 0.6 minutes, so 1
		assertEquals(1, dao.getWeekTrainData(today, 32));
		assertEquals(12, dao.getWeekTrainData(today, 64));
		assertEquals(5, dao.getWeekTrainData(today, 128));
		assertEquals(0, dao.getWeekTrainData(today - TimeUtil.TIME_ONEDAY, 128));

		dao.saveTrainData(TestSupport.train(0, 0, 0, 10, 0, 0));
		// 90 s is 1.5 + 0.6 minutes, so 2
		assertEquals(2, dao.getMonthTrainData(today, today + TimeUtil.TIME_ONEDAY, 32));
		// A range that stops at today finds none of today's rows.
		assertEquals(0, dao.getMonthTrainData(today - TimeUtil.TIME_ONEDAY, today, 32));
		assertEquals(5, dao.getMonthTrainData(today, today + 1, 128));
		// each query closes its cursor
		assertEquals(open, open());
	}
}
