/*
 * Shows a chart of stored training data for either a week or a month around an anchor timestamp.
 * The top radio group picks week or month, and the bottom one picks which measure to plot. The
 * arrow buttons move the anchor by one week or one calendar month. Each of these ends in
 * showSelectTime, which rebuilds the date label and refills the chart. Week mode reads one value
 * per day from TrainDataDao, and month mode reads one value per week-sized slice of the month. The
 * period and measure selections are static, so every instance shares them.
 */
package com.zalletia.ui.healthdata;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalletia.R;
import com.zalletia.db.dao.TrainDataDao;
import com.zalletia.ui.MainActivity;
import com.zalletia.utils.TimeUtil;
import com.zalletia.view.Chart;

import java.util.Calendar;

public class HealthDataFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, 
MainActivity.BackkeyInterface {

	// 本地视图
	private View mView;

	// 上下文
	private MainActivity mActivity;

	private RadioGroup topMenu;
	private RadioGroup bottomMenu;

	private Chart chart;

	private TextView showTime;

	private ImageView changeTimeLeft;
	private ImageView changeTImeRight;

	public static final int TIMETYPE_WEEK = 2;
	public static final int TIMETYPE_MONTH = 4;

	/**
	 * Public and static: the top menu changes it, and showSelectTime and onClick read it. Its
	 * value outlives this fragment instance.
	 */
	public static int TIMETYPE = TIMETYPE_WEEK;

	/**
	 * Selector values passed unchanged to TrainDataDao to choose which measure it returns; each
	 * one is a distinct power of two.
	 */
	public static final int DATA_PRESSURE = 8;
	public static final int DATA_PRESSURE_MAX = 16;
	public static final int DATA_TIME = 32;
	public static final int DATA_DURATION = 64;
	public static final int DATA_COUNT = 128;

	private static int DATATYPE = DATA_PRESSURE;

	private TrainDataDao trainDataDao;

	/**
	 * Anchor time in milliseconds; the displayed week or month is the one TimeUtil.getDateArea
	 * derives from it.
	 */
	private long modify_time;
	private int[] dataArray;

	private static final int DAYOFWEEK = 7;
	/**
	 * Number of bars in month mode; getWeekOnMonthTime defines one slice for each index from 0 to
	 * 4.
	 */
	private static final int WEEKOFMONTH = 5; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.healthdata_fragment, container, false);
		mActivity = (MainActivity) getActivity();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//  设置标题
		mActivity.setTitleText(R.string.title_health_data);

		//  实例化Dao
		trainDataDao = new TrainDataDao();
		// 初始化vIew
		initVIew();
	}

	/** 
	 *  初始化视图
	 */
	private void initVIew() {
		// 监听标题
		mActivity.getTitleLeftButton().setOnClickListener(this);

		// Must be set before the check() calls below, because they run showSelectTime against this
		// value.
		modify_time = System.currentTimeMillis();
		// 顶部菜单
		topMenu = (RadioGroup) mView.findViewById(R.id.top_menu);
		// 底部菜单
		bottomMenu = (RadioGroup) mView.findViewById(R.id.bottom_menu);

		topMenu.setOnCheckedChangeListener(this);
		bottomMenu.setOnCheckedChangeListener(this);

		chart = (Chart) mView.findViewById(R.id.chart);

		changeTimeLeft = (ImageView) mView.findViewById(R.id.change_time_left);
		changeTImeRight = (ImageView) mView.findViewById(R.id.change_time_right);

		changeTimeLeft.setOnClickListener(this);
		changeTImeRight.setOnClickListener(this);

		showTime = (TextView) mView.findViewById(R.id.show_time);

		// Both listeners are already registered, so these checks fire onCheckedChanged and draw
		// the first chart. For that reason showTime and chart have to be looked up before this
		// point.
		topMenu.check(R.id.top_menu_week);
		bottomMenu.check(R.id.bottom_menu_average_gripstrength);

		// English locales get selector backgrounds with English labels; other locales keep the
		// layout's own backgrounds.
		if(TimeUtil.isEnlanguage()) {
			topMenu.findViewById(R.id.top_menu_week).setBackgroundResource(R.drawable.health_week_bg_en_selector);
			topMenu.findViewById(R.id.top_menu_month).setBackgroundResource(R.drawable.health_month_bg_en_selector);
			
			bottomMenu.findViewById(R.id.bottom_menu_average_gripstrength).setBackgroundResource(R.drawable.health_average_gripstrength_bg_en_selector);
			bottomMenu.findViewById(R.id.bottom_menu_gripstrength).setBackgroundResource(R.drawable.health_tightnes_bg_en_selector);
			bottomMenu.findViewById(R.id.bottom_menu_exercise_time).setBackgroundResource(R.drawable.health_train_bg_en_selector);
			bottomMenu.findViewById(R.id.bottom_menu_duration).setBackgroundResource(R.drawable.health_duration_bg_en_selector);
			bottomMenu.findViewById(R.id.bottom_menu_tighten_count).setBackgroundResource(R.drawable.health_tightnes_time_bg_en_selector);
		} 
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_time_left:
			switch (TIMETYPE) {
			// Week mode moves back seven times TimeUtil.TIME_ONEDAY, a fixed span rather than a
			// calendar step.
			case TIMETYPE_WEEK:

				// 修改时间一周
				modify_time -= TimeUtil.TIME_ONEDAY * DAYOFWEEK;

				break;
			case TIMETYPE_MONTH:
				// 月
				Calendar calendar = Calendar.getInstance();

				// Calendar shifts by a calendar month and clamps the day, so an anchor on 31 March
				// moves to the last day of February.
				calendar.setTimeInMillis(modify_time);
				calendar.add(calendar.MONTH, -1);

				modify_time = calendar.getTimeInMillis();

				break;
			default:
				break;
			}
			break;
		case R.id.change_time_right:
			switch (TIMETYPE) {
			case TIMETYPE_WEEK:

				// 修改时间
				modify_time += TimeUtil.TIME_ONEDAY * DAYOFWEEK;

				break;
			case TIMETYPE_MONTH:
				// 月

				Calendar calendar = Calendar.getInstance();

				calendar.setTimeInMillis(modify_time);
				calendar.add(calendar.MONTH, 1);

				modify_time = calendar.getTimeInMillis();

				break;
			default:
				break;
			}
			break;
		// The title's left button leaves for the main screen; showSelectTime below still runs
		// afterwards.
		case R.id.title_left_btn:
			mActivity.switchItem(MainActivity.Menu.MAIN);
			break;
		default:
			break;
		}
		// Runs after every click, so the label and the chart follow the new anchor.
		showSelectTime();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.top_menu:
			switch (checkedId) {
			case R.id.top_menu_week:
				// 星期
				TIMETYPE = TIMETYPE_WEEK;

				break;
			case R.id.top_menu_month:
				// 月度
				TIMETYPE = TIMETYPE_MONTH;

				break;
			default:
				break;
			}
			showSelectTime();

			break;
		case R.id.bottom_menu:
			switch (checkedId) {
			case R.id.bottom_menu_average_gripstrength:
				// 平均握力
				DATATYPE = DATA_PRESSURE;

				break;
			case R.id.bottom_menu_gripstrength:
				// 最大握力
				DATATYPE = DATA_PRESSURE_MAX;

				break;
			case R.id.bottom_menu_exercise_time:
				// 锻炼时间
				DATATYPE = DATA_TIME;

				break;
			case R.id.bottom_menu_duration:
				// 持续时间
				DATATYPE = DATA_DURATION;

				break;
			case R.id.bottom_menu_tighten_count:
				// 紧握次数
				DATATYPE = DATA_COUNT;

				break;
			default:
				break;
			}
			showSelectTime();
			break;
		default:
			break;
		}
	}

	/** 
	 *  选择时间
	 */
	private void showSelectTime() {

		// Both branches index TimeUtil.getDateArea's result at 0 and 1 for the period around
		// modify_time. Any other TIMETYPE value draws nothing.
		if (TIMETYPE == TIMETYPE_WEEK) {

			// 设置大小
			dataArray = new int[DAYOFWEEK];

			String[] timeAresString = TimeUtil.getDateArea(modify_time, TIMETYPE);
			// The label is built from the first five characters of the first string, a line break,
			// then both strings from index 5 on, joined by a dash. Both strings must have at least
			// five characters.
			String time = timeAresString[0].substring(0, 5) + "\n" + 
					timeAresString[0].substring(5) + "-" +
					timeAresString[1].substring(5);

			showTime.setText(time);

			// Units differ by measure: "value" for both grip cases, "minute" for exercise time,
			// "second" for duration and "count" for the tightening count.
			switch (DATATYPE) {
			case DATA_PRESSURE:
				// 平均握力
				for (int i = 0; i < DAYOFWEEK; i++) {
					// Day i of the week is the first date string converted by TimeUtil.getTimes,
					// plus i days, for i from 0 to 6.
					long timeStamp = TimeUtil.getTimes(timeAresString[0], TIMETYPE_WEEK)
							+ i * TimeUtil.TIME_ONEDAY;

					// One DAO call per day, each returning the value of the selected measure.
					dataArray[i] = trainDataDao.getWeekTrainData(timeStamp, DATA_PRESSURE);
				}

				chart.setData(dataArray, 
						mActivity.getResources().getString(R.string.health_date_unit_value), 
						mActivity.getResources().getStringArray(R.array.week));

				break;
			case DATA_PRESSURE_MAX:

				for (int i = 0; i < DAYOFWEEK; i++) {
					long timeStamp = TimeUtil.getTimes(timeAresString[0], TIMETYPE_WEEK)
							+ i * TimeUtil.TIME_ONEDAY;

					dataArray[i] = trainDataDao.getWeekTrainData(timeStamp, DATA_PRESSURE_MAX);
				}

				chart.setData(dataArray, 
						mActivity.getResources().getString(R.string.health_date_unit_value), 
						mActivity.getResources().getStringArray(R.array.week));

				break;
			case DATA_TIME:
				for (int i = 0; i < DAYOFWEEK; i++) {
					long timeStamp = TimeUtil.getTimes(timeAresString[0], TIMETYPE_WEEK)
							+ i * TimeUtil.TIME_ONEDAY;

					dataArray[i] = trainDataDao.getWeekTrainData(timeStamp, DATA_TIME);
				}

				chart.setData(dataArray, 
						mActivity.getResources().getString(R.string.health_date_unit_minute), 
						getResources().getStringArray(R.array.week));

				break;
			case DATA_DURATION:
				// 持续时间
				for (int i = 0; i < DAYOFWEEK; i++) {
					long timeStamp = TimeUtil.getTimes(timeAresString[0], TIMETYPE_WEEK)
							+ i * TimeUtil.TIME_ONEDAY;

					dataArray[i] = trainDataDao.getWeekTrainData(timeStamp, DATA_DURATION);
				}

				chart.setData(dataArray, 
						mActivity.getResources().getString(R.string.health_date_unit_second), 
						getResources().getStringArray(R.array.week));


				break;
			case DATA_COUNT:
				// 紧握次数
				for (int i = 0; i < DAYOFWEEK; i++) {
					long timeStamp = TimeUtil.getTimes(timeAresString[0], TIMETYPE_WEEK)
							+ i * TimeUtil.TIME_ONEDAY;

					dataArray[i] = trainDataDao.getWeekTrainData(timeStamp, DATA_COUNT);
				}

				chart.setData(dataArray, 
						mActivity.getResources().getString(R.string.health_date_unit_count), 
						mActivity.getResources().getStringArray(R.array.week));


				break;
			default:
				break;
			}

			// 周
		} else if (TIMETYPE == TIMETYPE_MONTH) {
			// 月

			String[] timeAresString = TimeUtil.getDateArea(modify_time, TIMETYPE);
			// 设置时间
			showTime.setText(timeAresString[0]);

			// 设置大小
			dataArray = new int[WEEKOFMONTH];

			// 开始时间
			long timeStamp = TimeUtil.getTimes(timeAresString[0], TIMETYPE_MONTH);

			// 获取天数
			int maxDay = TimeUtil.getMaxDay(modify_time);
			// 获取数组
			String[] xArray = mActivity.getResources().getStringArray(R.array.month);
			// 修改天数
			xArray[4] = String.valueOf(maxDay);
			// 定义几个变量
			long[] timeArea;

			// Before this switch, slot 4 of the month labels is overwritten with the month's day
			// count from TimeUtil.getMaxDay, so the last bar is labelled with the month's final
			// day. R.array.month therefore needs at least five entries.
			switch (DATATYPE) {
			case DATA_PRESSURE:

				for (int i = 0; i < WEEKOFMONTH; i++) {
					// Slice i of the month, returned as a start and end timestamp; see
					// getWeekOnMonthTime.
					timeArea = getWeekOnMonthTime(timeStamp, i, maxDay);

					// Returns one value of the selected measure for the span between the two
					// bounds.
					dataArray[i] = trainDataDao.getMonthTrainData(timeArea[0], timeArea[1], DATA_PRESSURE);
				}

				chart.setData(dataArray, 
						mActivity.getResources().getString(R.string.health_date_unit_value), 
						xArray);

				break;
			case DATA_PRESSURE_MAX:

				for (int i = 0; i < WEEKOFMONTH; i++) {
					timeArea = getWeekOnMonthTime(timeStamp, i, maxDay);

					dataArray[i] = trainDataDao.getMonthTrainData(timeArea[0], timeArea[1], DATA_PRESSURE_MAX);
				}

				chart.setData(dataArray, 
						mActivity.getResources().getString(R.string.health_date_unit_value), 
						xArray);

				break;
			case DATA_TIME:
				for (int i = 0; i < WEEKOFMONTH; i++) {
					timeArea = getWeekOnMonthTime(timeStamp, i, maxDay);

					dataArray[i] = trainDataDao.getMonthTrainData(timeArea[0], timeArea[1], DATA_TIME);
				}

				chart.setData(dataArray, 
						mActivity.getResources().getString(R.string.health_date_unit_minute), 
						xArray);

				break;
			case DATA_DURATION:

				for (int i = 0; i < WEEKOFMONTH; i++) {
					timeArea = getWeekOnMonthTime(timeStamp, i, maxDay);

					dataArray[i] = trainDataDao.getMonthTrainData(timeArea[0], timeArea[1], DATA_DURATION);
				}

				chart.setData(dataArray, 
						mActivity.getResources().getString(R.string.health_date_unit_second), 
						xArray);

				break;
			case DATA_COUNT:

				for (int i = 0; i < WEEKOFMONTH; i++) {
					timeArea = getWeekOnMonthTime(timeStamp, i, maxDay);

					dataArray[i] = trainDataDao.getMonthTrainData(timeArea[0], timeArea[1], DATA_COUNT);
				}

				chart.setData(dataArray, 
						mActivity.getResources().getString(R.string.health_date_unit_count), 
						xArray);

				break;
			default:
				break;
			}
		}
	}

	@Override
	public void BackPressed() {
		// Back behaves like the title's left button: it switches to the main menu item.
		mActivity.switchItem(MainActivity.Menu.MAIN);
	}

	/**
	 *  获取月按照周的时间
	 * @param timeStamp
	 * @param index
	 * @param maxDay
	 * @return
	 */
	private long[]  getWeekOnMonthTime(long timeStamp, int index, int maxDay) {
		// Offsets are in days from the month start: 0 to 7, 7 to 13, 13 to 19, 19 to 25, then 25
		// to maxDay. For a 30-day month the last slice spans 5 days, and for 28 days it spans 3.
		// Neighbouring slices share a boundary timestamp, and an index outside 0 to 4 returns {0,
		// 0}.
		long[] timeArea = new long[2];

		if (index == 0) {
			timeArea[0] = timeStamp;
			timeArea[1] = timeStamp + TimeUtil.TIME_ONEDAY * 7;
		} else if (index == 1) {
			timeArea[0] = timeStamp + TimeUtil.TIME_ONEDAY * 7;
			timeArea[1] = timeStamp + TimeUtil.TIME_ONEDAY * 13;
		} else if (index == 2) {
			timeArea[0] = timeStamp + TimeUtil.TIME_ONEDAY * 13;
			timeArea[1] = timeStamp + TimeUtil.TIME_ONEDAY * 19;
		} else if (index == 3) {
			timeArea[0] = timeStamp + TimeUtil.TIME_ONEDAY * 19;
			timeArea[1] = timeStamp + TimeUtil.TIME_ONEDAY * 25;
		} else if (index == 4) {
			timeArea[0] = timeStamp + TimeUtil.TIME_ONEDAY * 25;
			timeArea[1] = timeStamp + TimeUtil.TIME_ONEDAY * maxDay;
		}

		return timeArea;
	}

}
