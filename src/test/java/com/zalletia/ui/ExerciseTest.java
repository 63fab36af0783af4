/*
 * Runs MainActivity's health-course and health-data screens under Robolectric with a local server
 * and reset singletons. The tests drive them through clicks, idling of the main looper, reflective
 * reads of private view fields, and device notifications sent as local broadcasts. Outgoing device
 * messages are read back from the log tag BleStandIn, either by prefix or as the newest one. The
 * tests cover playing and counting the day's track, statistics from stored DailyTask rows, device
 * readings turned into 2357 messages, and charts of training rows by week and month.
 */
package com.zalletia.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tuner168.api.DataUtil;
import com.zalletia.R;
import com.zalletia.TestSupport;
import com.zalletia.db.dao.DailyTaskDao;
import com.zalletia.db.dao.TrainDataDao;
import com.zalletia.db.entity.DailyTask;
import com.zalletia.utils.BluetoothService;
import com.zalletia.utils.Constants;
import com.zalletia.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
	private static final String MAC = "00:11:22:33:44:55";
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.resetSingletons();
		// the English tracks; the Chinese ones have no media info, so playing them would fail
		track(R.raw.app11, 82671);
		for (int r : new int[] { R.raw.app22, R.raw.app33, R.raw.app44 }) {
			track(r, 90000);
		}
	}

	private static void track(int res, int ms) {
		// The data source is built from the same resource URI form the player is given, so the
		// registered info is found for it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.zalletia/" + res),
				new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	private void open(int menu) {
		main.findViewById(menu).performClick();
		// idle(0) runs the work the click posted, so the opened screen is in place before its
		// views are read.
		idle(0);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private int img(int id) {
		// Identifies a drawable by the resource id it was created from, for comparison with
		// R.drawable ids.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private int ring() throws Exception {
		return (Integer) field(main.findViewById(R.id.train_roundprogress), "progress");
	}

	private static List<String> sent(String prefix) {
		// An empty prefix keeps every message, which last uses to get the newest one.
		return ShadowLog.getLogsForTag("BleStandIn").stream().map(i -> i.msg).filter(m -> m.startsWith(prefix))
				.collect(Collectors.toList());
	}

	private static String last() {
		List<String> l = sent("");
		return l.get(l.size() - 1);
	}

	/** A device notification, broadcast as BluetoothService's onCharacteristicChanged does. */
	private static void notify(String hex) {
		// Two hex digits make one byte, so "6CFA" gives two bytes; DataUtil then turns the bytes
		// back into the hex form the extra carries.
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Intent intent = new Intent(Constants.ACTION_NOTIFY_DATA);
		intent.putExtra(Constants.EXTRA_DEVIE_MAC, MAC);
		intent.putExtra(Constants.EXTRA_DATA, DataUtil.byteArrayToHex(b));
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
		// LocalBroadcastManager delivers through the main looper, so this idle runs the receiver
		// before notify returns.
		idle(0);
	}

	@Test
	public void exercisePlaysTheDaysTrackAndCountsItWhenItEnds() throws Exception {
		main = TestSupport.launchMain();
		open(R.id.menu_healthcourse);
		assertEquals("0", text(R.id.task_target_current_count));
		// Four tracks remain and none is counted before the first one is played.
		assertEquals("4", text(R.id.remaining_conut));
		assertEquals("01:22", text(R.id.remaining_time));

		View play = main.findViewById(R.id.btn_task_start_stop);
		play.performClick();
		// 16.8 s in: the hold frame of segment 0 starts the ring (hold 3 s)
		idle(16800);
		// 82671 − 16800 = 65871 ms remain, shown in whole seconds as 01:06; waitUntil gives the
		// screen time to catch up.
		TestSupport.waitUntil(() -> "01:06".equals(text(R.id.remaining_time)));
		assertEquals(R.drawable.img_task_type_4, img(R.id.img_task_anim));
		idle(1500);
		TestSupport.waitUntil(() -> img(R.id.img_task_anim) == R.drawable.img_task_type_8);
		// At 1.5 s into the 3 s hold, the ring must be partly filled, neither empty nor full.
		int held = ring();
		assertTrue(held > 0 && held < 100);

		// pause: the ring stays and the tick no longer counts time
		play.performClick();
		idle(2000);
		assertEquals(held, ring());
		Object task = main.getFragmentManager().findFragmentById(R.id.fragment_root);
		Object spent = field(task, "taskDruation");
		// Both wall-clock time and looper time pass here, so the duration field must hold still
		// under either clock.
		Thread.sleep(200);
		idle(0);
		assertEquals(spent, field(task, "taskDruation"));

		play.performClick();
		// 16800 + 1500 = 18300 ms of the track played before the pause, and the 2 s of pause do
		// not count, so this idle reaches the track's end.
		idle(82671 - 18300);
		assertFalse(((CheckBox) play).isChecked());
		assertEquals("1", text(R.id.task_target_current_count));
		assertEquals("3", text(R.id.remaining_conut));
		// The next track is the 90000 ms one, shown as 01:30, and the day's row now holds a count
		// of 1.
		assertEquals("01:30", text(R.id.remaining_time));
		DailyTaskDao dao = new DailyTaskDao();
		assertEquals(1, dao.quaryCurrentDay().getTaskNum());

		// a new visit the same day starts from the stored count, with the next track
		main.onBackPressed();
		idle(0);
		open(R.id.menu_healthcourse);
		assertEquals("1", text(R.id.task_target_current_count));
		assertEquals("3", text(R.id.remaining_conut));
		assertEquals("01:30", text(R.id.remaining_time));
		// Reopening reads the same day's row instead of adding one, so the table still has a
		// single row.
		assertEquals(1, dao.findAll().size());
	}


	@Test
	public void statisticsSumTheStoredDays() {
		DailyTaskDao dao = new DailyTaskDao();
		long today = TimeUtil.getCurrentDateTime();
		dao.saveDailyTask(TestSupport.day(today - TimeUtil.TIME_ONEDAY, 3000, 4), false);
		// Yesterday holds 3000 s over 4 tasks and today 725 s over 3, so one of today's four tasks
		// remains.
		dao.saveDailyTask(TestSupport.day(today, 725, 3), false);
		main = TestSupport.launchMain();
		open(R.id.menu_healthcourse);
		assertEquals("1", text(R.id.remaining_conut));

		main.findViewById(R.id.btn_task_statistics).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.statistic_layout).getVisibility());
		assertEquals("2", text(R.id.statistics_days));
		// 3725 s in all, 1862 s a day
		assertEquals("62", text(R.id.statistics_sum_minute));
		assertEquals("5", text(R.id.statistics_sum_second));
		assertEquals("31", text(R.id.statistics_average_minute));
		assertEquals("2", text(R.id.statistics_average_second));
		// Today's count of 3 out of 4 selects the 75 percent image.
		assertEquals("3", text(R.id.task_statistics_current_count));
		assertEquals(R.drawable.img_task_percent_75, img(R.id.task_statistics_percent));
	}

	@Test
	public void pressureFromTheDeviceDrivesItsMusic() throws Exception {
		main = TestSupport.launchMain();
		// Connecting through the service's mLeService makes the screen send a 2345 message when it
		// opens.
		BluetoothService.getInstance().mLeService.connect(MAC, true);
		idle(0);
		open(R.id.menu_healthcourse);
		assertEquals("2345", last());
		// the BMP180 datasheet's calibration set, in two notifications
		notify("0198FFB8C7D17FE57FF55A71");
		notify("182E00048000DDF90B34");

		main.findViewById(R.id.btn_task_start_stop).performClick();
		// UT 27898 with UP 0x845F gives 100000 Pa, the base; then +30, +66 and +240 Pa
		for (String up : new String[] { "845F", "8469", "8475", "84AF" }) {
			// Each reply waits for a new 2354 message, so each pair of notifications answers a
			// fresh request instead of arriving before one.
			int n = sent("2354").size();
			TestSupport.waitUntil(() -> sent("2354").size() > n);
			notify("6CFA");
			notify(up);
		}
		assertEquals(List.of("23570000", "2357A600", "2357FF00"), sent("2357"));

		main.findViewById(R.id.btn_task_start_stop).performClick();
		// Stopping saves one training row, and since no further 2354 message appears over 600 ms
		// of real time, the requests have ended.
		assertEquals(1, new TrainDataDao().findAll().size());
		int reads = sent("2354").size();
		Thread.sleep(600);
		assertEquals(reads, sent("2354").size());

		// leaving while it plays stops the reads as well
		main.findViewById(R.id.btn_task_start_stop).performClick();
		main.onBackPressed();
		idle(0);
		Thread.sleep(1200);
		// After 1.2 s of real time the newest message is 23580707, and the main menu is shown
		// again.
		assertEquals("23580707", last());
		assertTrue(main.findViewById(R.id.menu_healthcourse).isShown());
	}

	private int[] chart() throws Exception {
		return (int[]) field(main.findViewById(R.id.chart), "data");
	}

	@Test
	public void healthDataChartsTheTrainingRowsByWeekAndMonth() throws Exception {
		TrainDataDao dao = new TrainDataDao();
		long today = TimeUtil.getCurrentDateTime();
		Calendar month = Calendar.getInstance();
		month.setTimeInMillis(today);
		month.add(Calendar.MONTH, -1);
		// Two rows are dated today and one a month back, so the week view shows only the first two
		// and each month view shows its own rows.
		dao.insert(TestSupport.train(today, 30, 60, 90, 5, 3));
		dao.insert(TestSupport.train(today, 50, 90, 30, 8, 4));
		dao.insert(TestSupport.train(month.getTimeInMillis(), 20, 40, 600, 12, 9));
		main = TestSupport.launchMain();
		open(R.id.menu_healthdata);

		LocalDate now = LocalDate.now();
		DateTimeFormatter dm = DateTimeFormatter.ofPattern("dd/MM");
		LocalDate monday = now.with(DayOfWeek.MONDAY);
		assertEquals(monday.getYear() + " \n" + monday.format(dm) + "-" + monday.plusDays(6).format(dm), text(R.id.show_time));
		// getValue counts Monday as 1, so d indexes the chart from 0 for Monday to 6 for Sunday.
		int d = now.getDayOfWeek().getValue() - 1;
		// max grip, average grip, minutes (120 s), longest hold, squeezes
		int[] ids = { R.id.bottom_menu_gripstrength, R.id.bottom_menu_average_gripstrength,
				R.id.bottom_menu_exercise_time, R.id.bottom_menu_duration, R.id.bottom_menu_tighten_count };
		// From today's two rows: 90 is the larger of 60 and 90, 40 the mean of 30 and 50, 30 + 90
		// = 120 s is 2 minutes, 8 the larger of 5 and 8, and 7 is 3 + 4.
		int[] want = { 90, 40, 2, 8, 7 };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			assertEquals(want[i], chart()[d]);
		}
		main.findViewById(R.id.change_time_left).performClick();
		monday = monday.minusWeeks(1);
		// One step left shows the previous week; the step right below returns to the current one.
		assertTrue(text(R.id.show_time).endsWith(monday.format(dm) + "-" + monday.plusDays(6).format(dm)));
		main.findViewById(R.id.change_time_right).performClick();

		// the parts of a month end on days 7, 13, 19, 25 and the last
		main.findViewById(R.id.top_menu_month).performClick();
		DateTimeFormatter ym = DateTimeFormatter.ofPattern("yyyy-MM");
		assertEquals(now.format(ym), text(R.id.show_time));
		int[] parts = new int[5];
		// Day 14 goes to part (14 − 2) / 6 = 2, and day 1 to part 0 because integer division
		// truncates −1 / 6 to 0; the 7 is today's 3 + 4 squeezes, since Squeezes stays selected.
		parts[(now.getDayOfMonth() - 2) / 6] = 7;
		assertArrayEquals(parts, chart());
		main.findViewById(R.id.change_time_left).performClick();
		assertEquals(now.minusMonths(1).format(ym), text(R.id.show_time));
		parts = new int[5];
		// The month-old row has 9 squeezes and lands in the part for its own day.
		parts[(month.get(Calendar.DAY_OF_MONTH) - 2) / 6] = 9;
		assertArrayEquals(parts, chart());

		// Squeezes was the last figure; a new opening checks the average grip and charts it
		main.onBackPressed();
		idle(0);
		open(R.id.menu_healthdata);
		assertEquals(R.id.bottom_menu_average_gripstrength,
				((RadioGroup) main.findViewById(R.id.bottom_menu)).getCheckedRadioButtonId());
		assertEquals(40, chart()[d]);
	}
}
