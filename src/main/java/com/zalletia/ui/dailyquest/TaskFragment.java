/*
 * Runs a daily task screen: it plays one of four audio tracks, swaps an image and starts a
 * progress ring at set track positions, and stores each day's finished-track count and play time.
 * Checking the play box starts the player, a 60 ms UI tick and a 500 ms device-read timer;
 * unchecking pauses the player and cancels both timers. When a track ends, the completion listener
 * advances currentTask, loads the next track and saves the day's record. Bluetooth replies reach
 * onBleBroadReceiver, where the command field tells calibration, temperature and pressure replies
 * apart; pressure above a first baseline is sent back to the device as a level.
 */
package com.zalletia.ui.dailyquest;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalletia.R;
import com.zalletia.db.dao.DailyTaskDao;
import com.zalletia.db.entity.DailyTask;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.MainActivity;
import com.zalletia.utils.BMP180;
import com.zalletia.utils.BluetoothCommand;
import com.zalletia.utils.BluetoothService;
import com.zalletia.utils.Constants;
import com.zalletia.utils.HealthDataCalculation;
import com.zalletia.utils.TimeUtil;
import com.zalletia.view.RoundProgressBar;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks on the activity's title-bar left button through onClick. Through the two
 * MainActivity interfaces it also takes Bluetooth broadcasts in onBleBroadReceiver and back-key
 * presses in BackPressed. The host activity must be a MainActivity, because onCreateView casts
 * getActivity() to that type.
 */
public class TaskFragment extends Fragment implements View.OnClickListener,
		MainActivity.BroadcastInterface, MainActivity.BackkeyInterface {

	/**
	 * Root view inflated in onCreateView. initView looks up every child view from it, so it has to
	 * be set before onActivityCreated runs, which the fragment lifecycle guarantees.
	 */
	private View mView;
	/**
	 * Host activity, cast once in onCreateView. It is used for the title bar, for menu switching,
	 * as the context for MediaPlayer.create, and as the context for every Bluetooth read command
	 * sent from this screen.
	 */
	private MainActivity mActivity;
	/**
	 * Two-tab switch between the training layout and the statistics layout. Choosing the
	 * statistics tab also saves the running duration and recounts the stored records.
	 */
	private RadioGroup menu;

	/**
	 * Shows how many tracks were finished today. initData fills it from the stored record, and the
	 * completion listener raises it after each finished track.
	 */
	private TextView currentCount;
	/**
	 * Shows how many of the four daily tracks are left, and it never goes below zero. initData
	 * clamps 4 minus the stored count at zero, and the completion listener writes "0" from the
	 * fourth track on.
	 */
	private TextView remainingConut;
	/**
	 * Remaining play time of the loaded track, shown as minutes and seconds. setemainingTime
	 * writes it each time a player is loaded and on every tick.
	 */
	private TextView remainingTime;
	private LinearLayout trainLayout;
	private LinearLayout statisticLyout;
	/**
	 * Play/pause toggle, and the only place that starts playback and both timers. The completion
	 * listener drives it too, by unchecking it when a track ends.
	 */
	private CheckBox btnPlay;

	/**
	 * Period of the UI tick in ms. The handler also adds it to taskDruation on every tick, so the
	 * stored duration counts ticks of this length.
	 */
	private static final int SPEED = 60;						//帧率
	/**
	 * Period of the device-read timer in ms. It is also the delay before the first read after play
	 * is pressed, so while playing one temperature request goes out every 500 ms, provided a
	 * device address is set.
	 */
	private static final int READDATA_SPEED = 500;				//数据上报频率
	/**
	 * Four raw audio tracks, indexed by currentTask % 4. TimeUtil.isEnlanguage() picks between the
	 * two sets once, when the fragment object is built, so the choice holds for the fragment's
	 * whole life.
	 */
	private int[] taskAudioSorce = new int[] {					// 任务音频 
			TimeUtil.isEnlanguage() ? R.raw.app11 : R.raw.app1,
			TimeUtil.isEnlanguage() ? R.raw.app22 : R.raw.app2,
			TimeUtil.isEnlanguage() ? R.raw.app33 : R.raw.app3,
			TimeUtil.isEnlanguage() ? R.raw.app44 : R.raw.app4 };

	/**
	 * Number of tracks finished today, restored from the database in initData. It picks both the
	 * audio track and the animation table through currentTask % 4, so a count of 5 plays the
	 * second track with the case 1 timings.
	 */
	private int currentTask = 0;
	private boolean isFirstClick = true;						// 第一次点击开始按钮

	// 任务统计
	private TextView statisticsDay;
	/**
	 * Total stored play time, split into whole minutes and the leftover seconds by showStatistics.
	 */
	private TextView statisticsSumMinute;
	private TextView statisticsSumSecond;
	/**
	 * Average stored play time per record, split into minutes and seconds the same way as the
	 * total.
	 */
	private TextView statisticsAveragMinute;
	private TextView statisticsAveragSecond;
	/**
	 * Today's finished-track count on the statistics tab, or 0 when today has no record.
	 */
	private TextView currentDayTaskNum;
	/**
	 * Ring that runs once per timed segment of a track. The tick calls startRun when the position
	 * nears a segment start, and both pausing and finishing a track call stopRun.
	 */
	private RoundProgressBar trainRoundProgress;
	/**
	 * Running total for the whole day in ms, not for the current track. It grows by SPEED per tick
	 * and is saved in whole seconds.
	 */
	private long taskDruation = 0;		
	/**
	 * Database access for DailyTask rows. It is created in initData, which runs before any save in
	 * this class, so saveTaskStatus and showStatistics can use it.
	 */
	private DailyTaskDao taskDao;		

	/**
	 * Player for the loaded track. Each initPlayer call releases the previous player before
	 * creating the next, and onDestroy releases the last one.
	 */
	private MediaPlayer mPlayer;

	/**
	 * Image on the statistics tab that shows today's count as 0, 25, 50, 75 or 100 percent.
	 */
	private ImageView taskPercent;
	/**
	 * Image swapped on every tick, using the per-track time table in mHandler.
	 */
	private ImageView imgGirl;
	/**
	 * UI tick timer. A new one is made at each play start, because a cancelled java.util.Timer
	 * cannot schedule tasks again.
	 */
	private Timer mTimer;
	/**
	 * Device-read timer. It is created together with mTimer in startTimer and cancelled together
	 * with it.
	 */
	private Timer statisticTimer;

	/**
	 * Cleared after the first calibration reply. That reply then becomes the start of
	 * calibrationData, instead of being appended to a null string, which Java would render as
	 * "null".
	 */
	private boolean isFirstRead = true;		//首次读取补偿参数
	/**
	 * Raw calibration text from the device, possibly built from several replies. It is passed
	 * unparsed to mBmp180.getPressure.
	 */
	private String calibrationData;
	private String command;
	/**
	 * Latest raw temperature reply. It is kept until the matching pressure reply arrives, and then
	 * both go to getPressure together.
	 */
	private String temperatureData;
	private String pressureData;

	/**
	 * Turns the three raw reply strings into one pressure value inside onBleBroadReceiver.
	 */
	private BMP180 mBmp180;
	/**
	 * Baseline taken from the first accepted pressure reading while a device is connected. A value
	 * of 0 means not yet set. Accepted readings are above 90000, so once set it is never replaced
	 * in this fragment.
	 */
	private long basePressure = 0L;			//获取基本气压值
	/**
	 * Latest accepted reading minus basePressure. Below 50 the device gets level 0; otherwise it
	 * gets 100 plus this value, capped at 255.
	 */
	private long tempPressure;				//当前气压与基本气压之差

	/**
	 * Set at the start of onDestroy. The completion listener and the tick check it so no view or
	 * database work runs after that point.
	 */
	private boolean isDestory = false;		//是否已销毁


	/********** 重载函数 ***************/

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		mView = inflater.inflate(R.layout.task_fragment, container, false);
		// The cast requires the fragment to be hosted by MainActivity; any other host throws
		// ClassCastException here.
		mActivity = (MainActivity) getActivity();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The calibration read is sent before the views exist. Every answer is appended to
		// calibrationData while command stays COMMAND_CALIBRATION. That lasts until the first read
		// timer tick, at least 500 ms after play is first pressed.
		command = Constants.COMMAND_CALIBRATION;		//命令：读补偿参数
		BluetoothCommand.readDataCommand(mActivity, command);
		Log.i("info", "读温压补偿");

		// The activity owns the title bar, so this screen sets its own title each time its view is
		// created.
		mActivity.setTitleText(R.string.title_dailyquest);
		// initView must run before initData: initData writes into currentCount and remainingConut,
		// and its initPlayer call writes into remainingTime, and all three are looked up in
		// initView.
		initView();
		initData();
		// Only the COMMAND_PRESSURE branch uses this; it is reached only after the read timer has
		// started, so creating it after the first request is enough.
		mBmp180 = new BMP180();
	}

	@Override
	public void onResume() {
		// Nothing is reloaded here. The day's progress and duration are restored only in initData,
		// when the view is created.
		super.onResume();

	}

	//初始化视图
	private void initView() {
		// The title's left button belongs to the activity. Pointing its listener at this fragment
		// makes onClick take the user back to the main menu.
		mActivity.getTitleLeftButton().setOnClickListener(this);
		currentCount = (TextView) mView
				.findViewById(R.id.task_target_current_count);
		remainingConut = (TextView) mView.findViewById(R.id.remaining_conut);
		remainingTime = (TextView) mView.findViewById(R.id.remaining_time);
		trainLayout = (LinearLayout) mView.findViewById(R.id.train_layout);
		statisticLyout = (LinearLayout) mView
				.findViewById(R.id.statistic_layout);
		// The start/stop button is a CheckBox, so its checked state doubles as the playing state.
		btnPlay = (CheckBox) mView.findViewById(R.id.btn_task_start_stop);
		menu = (RadioGroup) mView.findViewById(R.id.menu_train_statistic);
		imgGirl = (ImageView) mView.findViewById(R.id.img_task_anim);

		// Checked starts a session and unchecked ends one. The completion listener's
		// setChecked(false) also arrives here, because the box is checked while a track plays.
		btnPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// initData and every completion case load a player, so this normally finds one
					// and skips the load.
					if (mPlayer == null) {
						initPlayer(taskAudioSorce[currentTask]);
					}
					if (isFirstClick) {
						isFirstClick = false;
					}
					// Each start resets the health calculation and each stop saves it, so one set
					// of health data covers the span from a start to the next stop.
					HealthDataCalculation.getInstance().initialize();
					// Resumes from the paused position, or starts a freshly loaded track from 0.
					mPlayer.start();
					// Timers start after the player, so the first tick, which runs without delay,
					// already reads a running position.
					startTimer();
				} else {
					// Saved first, so a stop caused by the completion listener records the session
					// before the next track is loaded.
					HealthDataCalculation.getInstance().saveHealthData();
					// pause keeps the position, so checking the box again resumes the same track
					// rather than restarting it.
					mPlayer.pause();
					// Cancelling stops new ticks from being scheduled; a tick message already
					// posted to mHandler still runs on the main thread.
					mTimer.cancel();
					statisticTimer.cancel();
					// Stops the ring in mid-segment. isTaskRun is not cleared here, so segments
					// whose ring already started are not started again after a resume.
					trainRoundProgress.stopRun();			//任务进度条
				}
			}
		});

		// The tab switch only toggles visibility; both layouts stay inflated, and playback
		// continues while the statistics tab is shown.
		menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.btn_task_train) {
					trainLayout.setVisibility(View.VISIBLE);
					statisticLyout.setVisibility(View.GONE);
				} else if (checkedId == R.id.btn_task_statistics) {
					trainLayout.setVisibility(View.GONE);
					statisticLyout.setVisibility(View.VISIBLE);
					// Statistics are recomputed each time the tab is chosen, which also saves the
					// running duration first.
					showStatistics();
				}
			}
		});

		statisticsDay = (TextView) mView.findViewById(R.id.statistics_days);
		statisticsSumMinute = (TextView) mView
				.findViewById(R.id.statistics_sum_minute);
		statisticsSumSecond = (TextView) mView
				.findViewById(R.id.statistics_sum_second);
		statisticsAveragMinute = (TextView) mView
				.findViewById(R.id.statistics_average_minute);
		statisticsAveragSecond = (TextView) mView
				.findViewById(R.id.statistics_average_second);
		currentDayTaskNum = (TextView) mView
				.findViewById(R.id.task_statistics_current_count);
		trainRoundProgress = (RoundProgressBar) mView
				.findViewById(R.id.train_roundprogress);
		taskPercent = (ImageView) mView
				.findViewById(R.id.task_statistics_percent);
	}

	//初始化数据
	private void initData() {

		// Eleven flags, one per timed segment. The largest table, case 2, uses indices 0 to 10;
		// the other tracks use fewer.
		isTaskRun = new boolean[11];
		// One DailyTaskDao per fragment, used from here through onDestroy.
		taskDao = new DailyTaskDao();
		// Reads today's record, or null when nothing has been saved today.
		DailyTask taskStatus = taskDao.quaryCurrentDay();

		//如果当前日期不存在记录
		if (taskStatus == null) {		
			currentTask = 0;
			// currentTask is 0 here, so this loads the first track and shows its full length as
			// remaining.
			initPlayer(taskAudioSorce[currentTask % 4]);
			currentCount.setText("0");
			// No record today, so all four tracks remain.
			remainingConut.setText("4");
		} else {
			// Resumes the count: a stored count of 2 loads the third track, index 2.
			currentTask = taskStatus.getTaskNum();
			initPlayer(taskAudioSorce[currentTask % 4]);
			// The stored duration is in seconds. Multiplying it back to ms lets the tick keep
			// adding SPEED to the same total; 125 s becomes 125000 ms.
			taskDruation = taskStatus.getDuration() * 1000;
			currentCount.setText(String.valueOf(taskStatus.getTaskNum()));
			// Remaining is 4 minus the count, clamped at 0: a count of 1 gives 3, and a count of 6
			// gives 0.
			remainingConut.setText(String
					.valueOf(4 - taskStatus.getTaskNum() > 0 ? (4 - taskStatus
							.getTaskNum()) : 0));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title's left button is handled; clicks on other ids fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.title_left_btn:
			// Leaves for the main menu and, as BackPressed also does, calls closeZhengDong on the
			// Bluetooth service.
			mActivity.switchItem(MainActivity.Menu.MAIN);
			BluetoothService.getInstance().closeZhengDong();
			break;
		default:
			break;
		}

	}

	/**
	 * Replaces mPlayer with a new player for the given raw resource, attaches the completion
	 * listener, and shows the full track length as remaining. setemainingTime reads
	 * mPlayer.getDuration, so the assignment must come first. The replaced player is released.
	 */
	private void initPlayer(int res) {
		if (mPlayer != null) {
			mPlayer.release();
		}
		// MediaPlayer.create returns a prepared player, so setemainingTime can read getDuration
		// right after.
		mPlayer = MediaPlayer.create(mActivity, res);
		// The same listener is attached to every player, so each track's end runs the advance
		// logic.
		mPlayer.setOnCompletionListener(completion);
		setemainingTime(0);
	}

	private void startTimer() {
		mTimer = new Timer();
		// Device reads start together with the tick timer, so both run only while playing.
		startStatistic();
		// Fixed-rate ticks: the first runs without delay, then one every SPEED ms. TimerTask runs
		// on the Timer's own thread, so it only posts a message, and mHandler does the view work
		// on the main thread.
		mTimer.schedule(new TimerTask() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				// what 0 is the only message mHandler acts on.
				msg.what = 0;
				msg.sendToTarget();

			}
		}, 0, SPEED);
	}

	//蓝牙读取环境压力等信息
	private void startStatistic() {
		// Begins reading the device every 500 ms, first after 500 ms, until the pause branch or
		// onDestroy cancels the timer.
		statisticTimer = new Timer();
		// Each run needs a connected device address; with none set, the run sends nothing.
		statisticTimer.schedule(new TimerTask() {
			public void run() {
				// The address is read on every run, so a device connected mid-session is picked up
				// by the next read.
				String buletoothMac = ZalletiaApplication.getInstance().connectedDevice;
				// An empty address means no device is connected, and no request goes out.
				if (buletoothMac.length() > 0) {
					// Sets the expected reply before sending, so onBleBroadReceiver files the
					// answer as temperature. The first such write also ends the calibration phase
					// started in onActivityCreated.
					command = Constants.COMMAND_TEMPERATURE;
					BluetoothCommand.readDataCommand(mActivity, command);
				}

			}
		}, READDATA_SPEED, READDATA_SPEED);
	}

	@Override
	public void onDestroy() {
		Log.i("info", "onDestroy");
		isDestory = true;
		// Zero means nothing has been played today, so no empty record is written.
		if (taskDruation != 0) {
			// Saves the day's running total in seconds together with the current count; 61380 ms
			// is stored as 61.
			saveTaskStatus((int) taskDruation / 1000, currentTask, false);
		}
		// Saved even when play was never pressed in this fragment.
		HealthDataCalculation.getInstance().saveHealthData();
		// A start made both timers; the ticks and device reads end with the screen.
		if (mTimer != null) {
			mTimer.cancel();
			statisticTimer.cancel();
		}
		super.onDestroy();
		if (mPlayer != null) {
			// Runs after super.onDestroy(). The player is released here.
			mPlayer.release();
		}
	}

	//每个计时段是否已启动进度条
	private boolean[] isTaskRun;

	//播放结束
	private MediaPlayer.OnCompletionListener completion = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (!isDestory) {
				Log.i("info", "OnCompletionListener");
				// The next track starts its segments from scratch, so all eleven flags are
				// cleared.
				isTaskRun = new boolean[11];
				// Unchecking runs the stop branch first: health data is saved, the finished player
				// is paused and both timers are cancelled before the next player replaces it.
				btnPlay.setChecked(false);
				// Cases 0 to 3 write fixed counts. Default handles a fifth or later track the same
				// way, but takes the count from currentTask.
				switch (currentTask) {
				// First track done: the count goes from 0 to 1, the second track loads, and 1 is
				// saved with the day's duration.
				case 0:
					// The increment comes before initPlayer and the save, so the loaded track and
					// the saved count both use the new value.
					currentTask++;
					initPlayer(taskAudioSorce[currentTask % 4]);
					currentCount.setText("1");
					remainingConut.setText("3");
					// Saved at every track end, so the count survives even if the fragment is
					// closed before the next play.
					saveTaskStatus((int) taskDruation / 1000, currentTask,
							false);
					// The ring is stopped and reset to 0, ready for the next track's first
					// segment.
					trainRoundProgress.stopRun();
					trainRoundProgress.setProgress(0);
					break;
				// Second track done: the count becomes 2 and the third track loads.
				case 1:
					currentTask++;
					initPlayer(taskAudioSorce[currentTask % 4]);
					currentCount.setText("2");
					remainingConut.setText("2");
					saveTaskStatus((int) taskDruation / 1000, currentTask,
							false);
					trainRoundProgress.stopRun();
					trainRoundProgress.setProgress(0);
					break;
				// Third track done: the count becomes 3 and the fourth track loads.
				case 2:
					currentTask++;
					initPlayer(taskAudioSorce[currentTask % 4]);
					currentCount.setText("3");
					remainingConut.setText("1");
					saveTaskStatus((int) taskDruation / 1000, currentTask,
							false);
					trainRoundProgress.stopRun();
					trainRoundProgress.setProgress(0);
					break;
				// Fourth track done: the count becomes 4 with none remaining, and currentTask 4
				// wraps back to the first track through % 4.
				case 3:
					currentTask++;
					initPlayer(taskAudioSorce[currentTask % 4]);
					currentCount.setText("4");
					remainingConut.setText("0");
					saveTaskStatus((int) taskDruation / 1000, currentTask,
							false);
					trainRoundProgress.stopRun();
					trainRoundProgress.setProgress(0);
					break;
				// Fifth track and later: for example, currentTask 4 becomes 5, the second track
				// loads, and 5 is shown and saved.
				default:
					currentTask++;
					initPlayer(taskAudioSorce[currentTask % 4]);
					currentCount.setText(String.valueOf(currentTask));
					remainingConut.setText("0");
					saveTaskStatus((int) taskDruation / 1000, currentTask,
							false);
					trainRoundProgress.stopRun();
					trainRoundProgress.setProgress(0);
					break;
				}

				// Health data is saved here as well, after the save made by the stop branch.
				HealthDataCalculation.getInstance().saveHealthData();
			}
		}
	};

	/**
	 * Created on the main thread with that thread's looper, so ticks posted from the Timer thread
	 * update views on the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A tick queued before onDestroy finds the player released and is dropped.
				if (isDestory) {
					break;
				}
				// Adds one tick's length rather than measuring elapsed time, so the total counts
				// ticks: 1000 ticks add 60000 ms.
				taskDruation += SPEED;
				// Position of the loaded track in ms. It drives both the remaining-time text and
				// the image table below.
				int currentPlayTime = mPlayer.getCurrentPosition();
				// Whole seconds only: a position of 30500 ms is passed as 30.
				setemainingTime(currentPlayTime / 1000);

				// 动画
				switch (currentTask % 4) {
				// First track. A chain of half-open windows [start, end) in ms picks the image;
				// the first window that matches wins, and a position that fits no window leaves
				// the image unchanged.
				case 0:
					// Opening window, shown before the start frames.
					if ((currentPlayTime >= 0) && (currentPlayTime < 500)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 500)
							&& (currentPlayTime < 640)) { // 准备
						// img_task_start_1 to _5 step through in 140 ms slices, from 500 to 1200
						// ms.
						imgGirl.setImageResource(R.drawable.img_task_start_1);
					} else if ((currentPlayTime >= 640)
							&& (currentPlayTime < 780)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_2);
					} else if ((currentPlayTime >= 780)
							&& (currentPlayTime < 920)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_3);
					} else if ((currentPlayTime >= 920)
							&& (currentPlayTime < 1060)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_4);
					} else if ((currentPlayTime >= 1060)
							&& (currentPlayTime < 1200)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_5);
					} else if ((currentPlayTime >= 1200)
							&& (currentPlayTime < 1320)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 1320)
							&& (currentPlayTime < 1440)) { // 5
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 1440)
							&& (currentPlayTime < 1560)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 1560)
							&& (currentPlayTime < 1866)) { // 5
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 1866)
							&& (currentPlayTime < 2000)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 2000)
							&& (currentPlayTime < 2246)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 2246)
							&& (currentPlayTime < 2300)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 2300)
							&& (currentPlayTime < 2417)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 2417)
							&& (currentPlayTime < 2655)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 2655)
							&& (currentPlayTime < 2820)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 2820)
							&& (currentPlayTime < 2900)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 2900)
							&& (currentPlayTime < 3100)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 3100)
							&& (currentPlayTime < 3223)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 3223)
							&& (currentPlayTime < 3481)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 3481)
							&& (currentPlayTime < 3874)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 3874)
							&& (currentPlayTime < 4139)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 4139)
							&& (currentPlayTime < 4307)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 4307)
							&& (currentPlayTime < 4703)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 4737)
							&& (currentPlayTime < 4911)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 4911)
							&& (currentPlayTime < 5009)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 5009)
							&& (currentPlayTime < 5103)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 5103)
							&& (currentPlayTime < 5509)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 5509)
							&& (currentPlayTime < 5747)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 5747)
							&& (currentPlayTime < 5895)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 5895)
							&& (currentPlayTime < 6150)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 6150)
							&& (currentPlayTime < 6216)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 6216)
							&& (currentPlayTime < 6513)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 6513)
							&& (currentPlayTime < 7164)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 7164)
							&& (currentPlayTime < 7322)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 7322)
							&& (currentPlayTime < 7452)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 7452)
							&& (currentPlayTime < 7721)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 7721)
							&& (currentPlayTime < 8343)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 8343)
							&& (currentPlayTime < 8473)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 8473)
							&& (currentPlayTime < 8715)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 8715)
							&& (currentPlayTime < 9095)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 9095)
							&& (currentPlayTime < 9299)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 9299)
							&& (currentPlayTime < 9474)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 9474)
							&& (currentPlayTime < 9756)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 9756)
							&& (currentPlayTime < 9954)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 9954)
							&& (currentPlayTime < 10250)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 10250)
							&& (currentPlayTime < 10434)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 10434)
							&& (currentPlayTime < 10612)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 10612)
							&& (currentPlayTime < 11029)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 11029)
							&& (currentPlayTime < 11169)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 11169)
							&& (currentPlayTime < 11391)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 11391)
							&& (currentPlayTime < 11646)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 11646)
							&& (currentPlayTime < 16857)) {
						// Ring trigger: it fires when the position is within 59 ms of 16800 and
						// also inside this window, so from 16741 to 16856. The 60 ms tolerance
						// equals SPEED, so a tick normally lands inside.
						if (Math.abs(currentPlayTime - 16800) < 60) {
							// The flag stops a second tick within the tolerance from restarting
							// the ring for the same segment.
							if (!isTaskRun[0]) {
								isTaskRun[0] = true;
								// Passes currentTask % 4, the same track index used for the audio
								// and this table.
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 16857)
							&& (currentPlayTime < 17109)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 17109)
							&& (currentPlayTime < 17354)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 17354)
							&& (currentPlayTime < 19892)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 19892)
							&& (currentPlayTime < 20120)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 20120)
							&& (currentPlayTime < 20469)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 20469)
							&& (currentPlayTime < 24750)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 24750)
							&& (currentPlayTime < 24800)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 24800)
							&& (currentPlayTime < 25811)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 25811)
							&& (currentPlayTime < 26153)) {
						// Second segment of the first track: the trigger band runs from 25941 to
						// 26059 ms.
						if (Math.abs(currentPlayTime - 26000) < 60) {
							if (!isTaskRun[1]) {
								isTaskRun[1] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 26153)
							&& (currentPlayTime < 26405)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 26405)
							&& (currentPlayTime < 28879)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 28879)
							&& (currentPlayTime < 29161)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 29161)
							&& (currentPlayTime < 29548)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 29548)
							&& (currentPlayTime < 30200)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 30200)
							&& (currentPlayTime < 30250)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 30250)
							&& (currentPlayTime < 34825)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 34825)
							&& (currentPlayTime < 35131)) {
						// Third segment: the band is 34941 to 35059 ms.
						if (Math.abs(currentPlayTime - 35000) < 60) {
							if (!isTaskRun[2]) {
								isTaskRun[2] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 35131)
							&& (currentPlayTime < 35399)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 35399)
							&& (currentPlayTime < 37944)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 37944)
							&& (currentPlayTime < 38163)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 38163)
							&& (currentPlayTime < 38569)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 38569)
							&& (currentPlayTime < 39000)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 39000)
							&& (currentPlayTime < 39050)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 39050)
							&& (currentPlayTime < 40862)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 40862)
							&& (currentPlayTime < 41013)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 41013)
							&& (currentPlayTime < 41167)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 41167)
							&& (currentPlayTime < 41170)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 41170)
							&& (currentPlayTime < 41423)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 41423)
							&& (currentPlayTime < 41604)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 41604)
							&& (currentPlayTime < 41788)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 41788)
							&& (currentPlayTime < 41919)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 41919)
							&& (currentPlayTime < 42081)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 42081)
							&& (currentPlayTime < 42292)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 42292)
							&& (currentPlayTime < 42544)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 42544)
							&& (currentPlayTime < 42792)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 42792)
							&& (currentPlayTime < 42959)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 42959)
							&& (currentPlayTime < 43168)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 43168)
							&& (currentPlayTime < 43575)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 43575)
							&& (currentPlayTime < 43900)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 43900)
							&& (currentPlayTime < 44088)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 44088)
							&& (currentPlayTime < 44233)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 44233)
							&& (currentPlayTime < 44300)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 44300)
							&& (currentPlayTime < 44669)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 44669)
							&& (currentPlayTime < 49792)) {
						// Fourth segment: the band is 49441 to 49559 ms, well inside this long
						// window.
						if (Math.abs(currentPlayTime - 49500) < 60) {
							if (!isTaskRun[3]) {
								isTaskRun[3] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 49792)
							&& (currentPlayTime < 50084)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 50084)
							&& (currentPlayTime < 50366)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 50366)
							&& (currentPlayTime < 52868)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 52868)
							&& (currentPlayTime < 53160)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 53160)
							&& (currentPlayTime < 53576)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 53576)
							&& (currentPlayTime < 55500)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 55500)
							&& (currentPlayTime < 55550)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 55550)
							&& (currentPlayTime < 58854)) {
						// Fifth segment: the band is 58341 to 58459 ms, logged once when it fires.
						if (Math.abs(currentPlayTime - 58400) < 60) {
							if (!isTaskRun[4]) {
								Log.e("--TaskLog--", "task4 start");
								isTaskRun[4] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 58854)
							&& (currentPlayTime < 59116)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 59116)
							&& (currentPlayTime < 59418)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 59418)
							&& (currentPlayTime < 61751)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 61751)
							&& (currentPlayTime < 61990)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 61990)
							&& (currentPlayTime < 62456)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 62456)
							&& (currentPlayTime < 65400)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 65400)
							&& (currentPlayTime < 65450)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 65450)
							&& (currentPlayTime < 67828)) {
						// Sixth and last segment of the first track: the band is 67541 to 67659
						// ms, so flags 0 to 5 are used here.
						if (Math.abs(currentPlayTime - 67600) < 60) {
							if (!isTaskRun[5]) {
								Log.e("--TaskLog--", "task5 start");
								isTaskRun[5] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 67828)
							&& (currentPlayTime < 68090)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 68090)
							&& (currentPlayTime < 68365)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 68365)
							&& (currentPlayTime < 70819)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 70819)
							&& (currentPlayTime < 71014)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 71014)
							&& (currentPlayTime < 71427)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 71427)
							&& (currentPlayTime < 72320)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 72320)
							&& (currentPlayTime < 72370)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 72370)
							&& (currentPlayTime < 74284)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 74284)
							&& (currentPlayTime < 74368)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 74368)
							&& (currentPlayTime < 74593)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 74593)
							&& (currentPlayTime < 74640)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 74640)
							&& (currentPlayTime < 74835)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 74835)
							&& (currentPlayTime < 75110)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 75110)
							&& (currentPlayTime < 75369)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 75369)
							&& (currentPlayTime < 75745)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 75745)
							&& (currentPlayTime < 75913)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 75913)
							&& (currentPlayTime < 76050)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 76050)
							&& (currentPlayTime < 76225)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 76225)
							&& (currentPlayTime < 76490)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 76490)
							&& (currentPlayTime < 76500)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 76500)
							&& (currentPlayTime < 76640)) { // 准备
						// A second run of start frames near the end of the first track, 140 ms
						// apart, from 76500 to 77200 ms.
						imgGirl.setImageResource(R.drawable.img_task_start_1);
					} else if ((currentPlayTime >= 76640)
							&& (currentPlayTime < 76780)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_2);
					} else if ((currentPlayTime >= 76780)
							&& (currentPlayTime < 76920)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_3);
					} else if ((currentPlayTime >= 76920)
							&& (currentPlayTime < 77060)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_4);
					} else if ((currentPlayTime >= 77060)
							&& (currentPlayTime < 77200)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_5);
					} else if ((currentPlayTime >= 77200)
							&& (currentPlayTime < 82671)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					}
					break;

				// Second track: the same scheme with its own timings. Its seven segments use flags
				// 0 to 6.
				case 1:
					if ((currentPlayTime >= 0) && (currentPlayTime < 500)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 500)
							&& (currentPlayTime < 640)) {
						imgGirl.setImageResource(R.drawable.img_task_start_1);
					} else if ((currentPlayTime >= 640)
							&& (currentPlayTime < 780)) {
						imgGirl.setImageResource(R.drawable.img_task_start_2);
					} else if ((currentPlayTime >= 780)
							&& (currentPlayTime < 920)) {
						imgGirl.setImageResource(R.drawable.img_task_start_3);
					} else if ((currentPlayTime >= 920)
							&& (currentPlayTime < 1060)) {
						imgGirl.setImageResource(R.drawable.img_task_start_4);
					} else if ((currentPlayTime >= 1060)
							&& (currentPlayTime < 1200)) {
						imgGirl.setImageResource(R.drawable.img_task_start_5);
					} else if ((currentPlayTime >= 1200)
							&& (currentPlayTime < 1320)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 1320)
							&& (currentPlayTime < 1440)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 1440)
							&& (currentPlayTime < 1560)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 1560)
							&& (currentPlayTime < 1866)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 1866)
							&& (currentPlayTime < 2098)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 2098)
							&& (currentPlayTime < 2165)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 2165)
							&& (currentPlayTime < 2424)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 2424)
							&& (currentPlayTime < 2628)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 2628)
							&& (currentPlayTime < 2826)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 2826)
							&& (currentPlayTime < 3124)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 3124)
							&& (currentPlayTime < 4212)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 4212)
							&& (currentPlayTime < 4416)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 4416)
							&& (currentPlayTime < 4585)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 4585)
							&& (currentPlayTime < 4838)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 4838)
							&& (currentPlayTime < 5151)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 5151)
							&& (currentPlayTime < 5375)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 5375)
							&& (currentPlayTime < 5618)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 5618)
							&& (currentPlayTime < 6090)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 6090)
							&& (currentPlayTime < 6304)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 6304)
							&& (currentPlayTime < 6463)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 6463)
							&& (currentPlayTime < 6480)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 6480)
							&& (currentPlayTime < 6959)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 6959)
							&& (currentPlayTime < 7183)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 7183)
							&& (currentPlayTime < 7461)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 7461)
							&& (currentPlayTime < 7660)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 7660)
							&& (currentPlayTime < 8137)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 8137)
							&& (currentPlayTime < 8455)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 8455)
							&& (currentPlayTime < 8624)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 8624)
							&& (currentPlayTime < 8807)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 8807)
							&& (currentPlayTime < 9230)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 9230)
							&& (currentPlayTime < 9374)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 9374)
							&& (currentPlayTime < 9612)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 9612)
							&& (currentPlayTime < 9910)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 9910)
							&& (currentPlayTime < 13736)) {
						// The trigger band 13641 to 13759 is cut by this branch's end at 13736, so
						// it runs from 13641 to 13735.
						if (Math.abs(currentPlayTime - 13700) < 60) {
							if (!isTaskRun[0]) {
								Log.e("--TaskLog--", "task0 start");
								isTaskRun[0] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 13736)
							&& (currentPlayTime < 13945)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 13945)
							&& (currentPlayTime < 14238)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 14238)
							&& (currentPlayTime < 17710)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 17710)
							&& (currentPlayTime < 18008)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 18008)
							&& (currentPlayTime < 18451)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 18451)
							&& (currentPlayTime < 19000)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 19000)
							&& (currentPlayTime < 19100)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 19100)
							&& (currentPlayTime < 21704)) {
						// Second segment: the band is 21341 to 21459 ms.
						if (Math.abs(currentPlayTime - 21400) < 60) {
							if (!isTaskRun[1]) {
								Log.e("--TaskLog--", "task1 start");
								isTaskRun[1] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 21704)
							&& (currentPlayTime < 22017)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 22017)
							&& (currentPlayTime < 22231)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 22231)
							&& (currentPlayTime < 25708)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 25708)
							&& (currentPlayTime < 26126)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 26126)
							&& (currentPlayTime < 26508)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 26508)
							&& (currentPlayTime < 27700)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 27700)
							&& (currentPlayTime < 27800)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 27800)
							&& (currentPlayTime < 29800)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 29800)
							&& (currentPlayTime < 29900)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 29900)
							&& (currentPlayTime < 30194)) {
						// Third segment: the band is 29941 to 30059 ms, inside the window from
						// 29900 to 30194.
						if (Math.abs(currentPlayTime - 30000) < 60) {
							if (!isTaskRun[2]) {
								Log.e("--TaskLog--", "task2 start");
								isTaskRun[2] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 30194)
							&& (currentPlayTime < 33761)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 33761)
							&& (currentPlayTime < 34039)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 34039)
							&& (currentPlayTime < 34451)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 34451)
							&& (currentPlayTime < 37557)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 37557)
							&& (currentPlayTime < 37646)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 37646)
							&& (currentPlayTime < 37869)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 37869)
							&& (currentPlayTime < 37890)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 37890)
							&& (currentPlayTime < 38187)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 38187)
							&& (currentPlayTime < 38381)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 38381)
							&& (currentPlayTime < 38664)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 38664)
							&& (currentPlayTime < 38945)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 38945)
							&& (currentPlayTime < 39175)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 39175)
							&& (currentPlayTime < 39493)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 39493)
							&& (currentPlayTime < 39637)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 39637)
							&& (currentPlayTime < 39880)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 39880)
							&& (currentPlayTime < 40229)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 40229)
							&& (currentPlayTime < 40429)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 40429)
							&& (currentPlayTime < 40641)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 40641)
							&& (currentPlayTime < 40889)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 40889)
							&& (currentPlayTime < 41088)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 41088)
							&& (currentPlayTime < 41188)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 41188)
							&& (currentPlayTime < 41495)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 41495)
							&& (currentPlayTime < 41629)) {
						// The band would be 41441 to 41559, but this branch starts at 41495, so
						// only 41495 to 41559 can start segment 3, about one tick's width.
						if (Math.abs(currentPlayTime - 41500) < 60) {
							if (!isTaskRun[3]) {
								Log.e("--TaskLog--", "task3 start");
								isTaskRun[3] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 41629)
							&& (currentPlayTime < 42012)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 42012)
							&& (currentPlayTime < 42275)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 42275)
							&& (currentPlayTime < 45713)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 45713)
							&& (currentPlayTime < 46041)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 46041)
							&& (currentPlayTime < 46488)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 46488)
							&& (currentPlayTime < 47000)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 47000)
							&& (currentPlayTime < 47010)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 47010)
							&& (currentPlayTime < 49715)) {
						// Logs the position on every tick in this window, not only when the ring
						// starts.
						Log.i("info", "currentPlayTime=" + currentPlayTime);
						// The branch ends at 49715, so the trigger band runs from 49641 to 49714.
						if (Math.abs(currentPlayTime - 49700) < 60) {
							if (!isTaskRun[4]) {
								Log.e("--TaskLog--", "task4 start");
								isTaskRun[4] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 49715)
							&& (currentPlayTime < 50048)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 50048)
							&& (currentPlayTime < 50326)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 50326)
							&& (currentPlayTime < 53710)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 53710)
							&& (currentPlayTime < 54047)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 54047)
							&& (currentPlayTime < 54400)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 54400)
							&& (currentPlayTime < 55420)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 55420)
							&& (currentPlayTime < 55770)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 55770)
							&& (currentPlayTime < 55870)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 55870)
							&& (currentPlayTime < 57767)) {
						// Sixth segment: the band is 57641 to 57759 ms, just before the window
						// ends at 57767.
						if (Math.abs(currentPlayTime - 57700) < 60) {
							if (!isTaskRun[5]) {
								Log.e("--TaskLog--", "task5 start");
								isTaskRun[5] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 57767)
							&& (currentPlayTime < 58195)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 58195)
							&& (currentPlayTime < 61647)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 61647)
							&& (currentPlayTime < 61995)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 61995)
							&& (currentPlayTime < 62452)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 62452)
							&& (currentPlayTime < 64454)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 64454)
							&& (currentPlayTime < 64554)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 64554)
							&& (currentPlayTime < 65676)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 65676)
							&& (currentPlayTime < 65964)) {
						// Seventh segment: the band is 65741 to 65859 ms.
						if (Math.abs(currentPlayTime - 65800) < 60) {
							if (!isTaskRun[6]) {
								Log.e("--TaskLog--", "task6 start");
								isTaskRun[6] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 65964)
							&& (currentPlayTime < 66237)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 66237)
							&& (currentPlayTime < 69675)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 69675)
							&& (currentPlayTime < 70066)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 69689)
							&& (currentPlayTime < 70104)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 70104)
							&& (currentPlayTime < 70258)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 70258)
							&& (currentPlayTime < 70358)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 70358)
							&& (currentPlayTime < 71337)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 71337)
							&& (currentPlayTime < 71430)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 71430)
							&& (currentPlayTime < 71636)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 71636)
							&& (currentPlayTime < 71713)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 71713)
							&& (currentPlayTime < 71864)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 71864)
							&& (currentPlayTime < 72157)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 72157)
							&& (currentPlayTime < 72453)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 72453)
							&& (currentPlayTime < 72777)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 72777)
							&& (currentPlayTime < 73002)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 73002)
							&& (currentPlayTime < 73178)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 73178)
							&& (currentPlayTime < 73341)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 73341)
							&& (currentPlayTime < 73629)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 73629)
							&& (currentPlayTime < 74000)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 74000)
							&& (currentPlayTime < 74120)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_1);
					} else if ((currentPlayTime >= 74120)
							&& (currentPlayTime < 74240)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_2);
					} else if ((currentPlayTime >= 74240)
							&& (currentPlayTime < 74360)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_3);
					} else if ((currentPlayTime >= 74360)
							&& (currentPlayTime < 74480)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_4);
					} else if ((currentPlayTime >= 74480)
							&& (currentPlayTime < 74600)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_5);
					} else if ((currentPlayTime >= 74600)
							&& (currentPlayTime < 82270)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					}

					break;

				// Third track: the longest table, with eleven segments using flags 0 to 10.
				case 2:

					if ((currentPlayTime >= 0) && (currentPlayTime < 500)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 500)
							&& (currentPlayTime < 640)) {
						imgGirl.setImageResource(R.drawable.img_task_start_1);
					} else if ((currentPlayTime >= 640)
							&& (currentPlayTime < 780)) {
						imgGirl.setImageResource(R.drawable.img_task_start_2);
					} else if ((currentPlayTime >= 780)
							&& (currentPlayTime < 920)) {
						imgGirl.setImageResource(R.drawable.img_task_start_3);
					} else if ((currentPlayTime >= 920)
							&& (currentPlayTime < 1060)) {
						imgGirl.setImageResource(R.drawable.img_task_start_4);
					} else if ((currentPlayTime >= 1060)
							&& (currentPlayTime < 1200)) {
						imgGirl.setImageResource(R.drawable.img_task_start_5);
					} else if ((currentPlayTime >= 1200)
							&& (currentPlayTime < 1320)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 1320)
							&& (currentPlayTime < 1440)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 1440)
							&& (currentPlayTime < 1560)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 1560)
							&& (currentPlayTime < 1805)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 1805)
							&& (currentPlayTime < 1941)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 1941)
							&& (currentPlayTime < 1960)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 1960)
							&& (currentPlayTime < 2258)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 2258)
							&& (currentPlayTime < 2394)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 2394)
							&& (currentPlayTime < 2533)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 2533)
							&& (currentPlayTime < 2705)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 2705)
							&& (currentPlayTime < 2838)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 2838)
							&& (currentPlayTime < 3325)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 3325)
							&& (currentPlayTime < 4309)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 4309)
							&& (currentPlayTime < 4496)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 4496)
							&& (currentPlayTime < 4666)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 4666)
							&& (currentPlayTime < 5046)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 5046)
							&& (currentPlayTime < 5567)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 5567)
							&& (currentPlayTime < 5789)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 5789)
							&& (currentPlayTime < 6047)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 6047)
							&& (currentPlayTime < 6298)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 6298)
							&& (currentPlayTime < 6481)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 6481)
							&& (currentPlayTime < 6999)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 6999)
							&& (currentPlayTime < 7219)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 7219)
							&& (currentPlayTime < 7343)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 7343)
							&& (currentPlayTime < 7694)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 7694)
							&& (currentPlayTime < 7952)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 7952)
							&& (currentPlayTime < 8148)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 8148)
							&& (currentPlayTime < 8515)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 8515)
							&& (currentPlayTime < 8595)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 8595)
							&& (currentPlayTime < 8846)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 8846)
							&& (currentPlayTime < 9371)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 9371)
							&& (currentPlayTime < 9644)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 9644)
							&& (currentPlayTime < 9741)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 9741)
							&& (currentPlayTime < 9902)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 9902)
							&& (currentPlayTime < 10339)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 10339)
							&& (currentPlayTime < 10487)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 10487)
							&& (currentPlayTime < 10738)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 10738)
							&& (currentPlayTime < 11028)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 11028)
							&& (currentPlayTime < 13776)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 13776)
							&& (currentPlayTime < 13998)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 13998)
							&& (currentPlayTime < 14294)) {
						// The band would begin at 13941, but this branch starts at 13998, so the
						// trigger runs from 13998 to 14059.
						if (Math.abs(currentPlayTime - 14000) < 60) {
							if (!isTaskRun[0]) {
								isTaskRun[0] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 14294)
							&& (currentPlayTime < 15838)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 15838)
							&& (currentPlayTime < 16089)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 16089)
							&& (currentPlayTime < 16511)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 16511)
							&& (currentPlayTime < 17300)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 17300)
							&& (currentPlayTime < 17420)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 17420)
							&& (currentPlayTime < 18721)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 18721)
							&& (currentPlayTime < 18969)) {
						// Second segment: the band is 18741 to 18859 ms.
						if (Math.abs(currentPlayTime - 18800) < 60) {
							if (!isTaskRun[1]) {
								isTaskRun[1] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 18969)
							&& (currentPlayTime < 19223)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 19223)
							&& (currentPlayTime < 20723)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 20723)
							&& (currentPlayTime < 20958)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 20958)
							&& (currentPlayTime < 21460)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 21460)
							&& (currentPlayTime < 22000)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 22000)
							&& (currentPlayTime < 22120)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 22120)
							&& (currentPlayTime < 23738)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 23738)
							&& (currentPlayTime < 23989)) {
						// Third segment: the band is 23741 to 23859 ms.
						if (Math.abs(currentPlayTime - 23800) < 60) {
							if (!isTaskRun[2]) {
								isTaskRun[2] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 23989)
							&& (currentPlayTime < 24349)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 24349)
							&& (currentPlayTime < 25839)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 25839)
							&& (currentPlayTime < 26064)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 26064)
							&& (currentPlayTime < 26489)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 26489)
							&& (currentPlayTime < 28560)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 28560)
							&& (currentPlayTime < 28680)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 28680)
							&& (currentPlayTime < 28800)) {
						// This 120 ms window starts at 28680, so of the band 28641 to 28759 only
						// 28680 to 28759 applies.
						if (Math.abs(currentPlayTime - 28700) < 60) {
							if (!isTaskRun[3]) {
								isTaskRun[3] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 28800)
							&& (currentPlayTime < 28989)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 28989)
							&& (currentPlayTime < 29285)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 29285)
							&& (currentPlayTime < 30807)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 30807)
							&& (currentPlayTime < 31071)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 31071)
							&& (currentPlayTime < 31460)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 31460)
							&& (currentPlayTime < 32280)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 32280)
							&& (currentPlayTime < 32400)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 32400)
							&& (currentPlayTime < 33777)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 33777)
							&& (currentPlayTime < 33957)) {
						// The branch starts at 33777, so the band is 33777 to 33859.
						if (Math.abs(currentPlayTime - 33800) < 60) {
							if (!isTaskRun[4]) {
								isTaskRun[4] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 33957)
							&& (currentPlayTime < 34257)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 34257)
							&& (currentPlayTime < 35730)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 35730)
							&& (currentPlayTime < 36030)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 36030)
							&& (currentPlayTime < 36400)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 36400)
							&& (currentPlayTime < 37200)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 37200)
							&& (currentPlayTime < 37320)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 37320)
							&& (currentPlayTime < 37440)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 37440)
							&& (currentPlayTime < 38665)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 38665)
							&& (currentPlayTime < 38983)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 38983)
							&& (currentPlayTime < 39048)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 39048)
							&& (currentPlayTime < 39260)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 39260)
							&& (currentPlayTime < 39543)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 39543)
							&& (currentPlayTime < 39714)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 39714)
							&& (currentPlayTime < 39810)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 39810)
							&& (currentPlayTime < 39991)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 39991)
							&& (currentPlayTime < 40225)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 40225)
							&& (currentPlayTime < 40509)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 40509)
							&& (currentPlayTime < 40663)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 40663)
							&& (currentPlayTime < 40875)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 40875)
							&& (currentPlayTime < 41188)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 41188)
							&& (currentPlayTime < 41503)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 41503)
							&& (currentPlayTime < 41690)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 41690)
							&& (currentPlayTime < 41941)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 41941)
							&& (currentPlayTime < 42072)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 42072)
							&& (currentPlayTime < 42100)) {// 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 42100)
							&& (currentPlayTime < 42497)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 42497)
							&& (currentPlayTime < 43736)) { // 4
						// The branch ends at 43736, so the band is 43641 to 43735.
						if (Math.abs(currentPlayTime - 43700) < 60) {
							if (!isTaskRun[5]) {
								isTaskRun[5] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 43736)
							&& (currentPlayTime < 43958)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 43958)
							&& (currentPlayTime < 44235)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 44235)
							&& (currentPlayTime < 45770)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 45770)
							&& (currentPlayTime < 46017)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 46017)
							&& (currentPlayTime < 46455)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 46455)
							&& (currentPlayTime < 47500)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 47500)
							&& (currentPlayTime < 47620)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 47620)
							&& (currentPlayTime < 48798)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 48798)
							&& (currentPlayTime < 49004)) {
						// The branch starts at 48798, so the band is 48798 to 48859.
						if (Math.abs(currentPlayTime - 48800) < 60) {
							if (!isTaskRun[6]) {
								isTaskRun[6] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 49004)
							&& (currentPlayTime < 49293)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 49293)
							&& (currentPlayTime < 50812)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 50812)
							&& (currentPlayTime < 51063)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 51063)
							&& (currentPlayTime < 51497)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 51497)
							&& (currentPlayTime < 52400)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 52400)
							&& (currentPlayTime < 52520)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 52520)
							&& (currentPlayTime < 53080)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 53080)
							&& (currentPlayTime < 53988)) {
						// Eighth segment: the band is 53761 to 53879 ms.
						if (Math.abs(currentPlayTime - 53820) < 60) {
							if (!isTaskRun[7]) {
								isTaskRun[7] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 53988)
							&& (currentPlayTime < 54236)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 54236)
							&& (currentPlayTime < 55786)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 55786)
							&& (currentPlayTime < 56047)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 56047)
							&& (currentPlayTime < 56485)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 56485)
							&& (currentPlayTime < 57500)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 57500)
							&& (currentPlayTime < 57620)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 57620)
							&& (currentPlayTime < 58818)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 58818)
							&& (currentPlayTime < 58998)) {
						// Ninth segment: the band is 58823 to 58941 ms.
						if (Math.abs(currentPlayTime - 58882) < 60) {
							if (!isTaskRun[8]) {
								isTaskRun[8] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 58998)
							&& (currentPlayTime < 59210)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 59210)
							&& (currentPlayTime < 60780)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 60780)
							&& (currentPlayTime < 61038)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 61038)
							&& (currentPlayTime < 61418)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 61418)
							&& (currentPlayTime < 62300)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 62300)
							&& (currentPlayTime < 62420)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 62420)
							&& (currentPlayTime < 63812)) {
						// The target 63788 is close to the branch end at 63812, so the band is
						// 63729 to 63811.
						if (Math.abs(currentPlayTime - 63788) < 60) {
							if (!isTaskRun[9]) {
								isTaskRun[9] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 63812)
							&& (currentPlayTime < 63979)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 63979)
							&& (currentPlayTime < 64239)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 64239)
							&& (currentPlayTime < 65784)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 65784)
							&& (currentPlayTime < 66048)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 66048)
							&& (currentPlayTime < 66531)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 66531)
							&& (currentPlayTime < 67300)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 67300)
							&& (currentPlayTime < 67420)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 67420)
							&& (currentPlayTime < 68799)) {
						// The target 68794 sits 5 ms below the branch end at 68799, so the band is
						// 68735 to 68798.
						if (Math.abs(currentPlayTime - 68794) < 60) {
							if (!isTaskRun[10]) {
								isTaskRun[10] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 68799)
							&& (currentPlayTime < 68918)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 68918)
							&& (currentPlayTime < 69378)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 69378)
							&& (currentPlayTime < 70736)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 70736)
							&& (currentPlayTime < 70960)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 70960)
							&& (currentPlayTime < 71347)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 71347)
							&& (currentPlayTime < 71500)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 71500)
							&& (currentPlayTime < 71620)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 71620)
							&& (currentPlayTime < 72020)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 72020)
							&& (currentPlayTime < 72193)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 72193)
							&& (currentPlayTime < 72366)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 72366)
							&& (currentPlayTime < 72434)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 72434)
							&& (currentPlayTime < 72679)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 72679)
							&& (currentPlayTime < 72727)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 72727)
							&& (currentPlayTime < 72912)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 72912)
							&& (currentPlayTime < 73280)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 73280)
							&& (currentPlayTime < 73300)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 73300)
							&& (currentPlayTime < 73420)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 73420)
							&& (currentPlayTime < 73500)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 73500)
							&& (currentPlayTime < 73620)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_1);
					} else if ((currentPlayTime >= 73620)
							&& (currentPlayTime < 73740)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_2);
					} else if ((currentPlayTime >= 73740)
							&& (currentPlayTime < 73860)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_3);
					} else if ((currentPlayTime >= 73860)
							&& (currentPlayTime < 73980)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_4);
					} else if ((currentPlayTime >= 73980)
							&& (currentPlayTime < 74120)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_5);
					} else if ((currentPlayTime >= 74120)
							&& (currentPlayTime < 82270)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					}

					break;
				// Fourth track: four segments, using flags 0 to 3.
				case 3:
					if ((currentPlayTime >= 0) && (currentPlayTime < 500)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 500)
							&& (currentPlayTime < 640)) {
						imgGirl.setImageResource(R.drawable.img_task_start_1);
					} else if ((currentPlayTime >= 640)
							&& (currentPlayTime < 780)) {
						imgGirl.setImageResource(R.drawable.img_task_start_2);
					} else if ((currentPlayTime >= 780)
							&& (currentPlayTime < 920)) {
						imgGirl.setImageResource(R.drawable.img_task_start_3);
					} else if ((currentPlayTime >= 920)
							&& (currentPlayTime < 1060)) {
						imgGirl.setImageResource(R.drawable.img_task_start_4);
					} else if ((currentPlayTime >= 1060)
							&& (currentPlayTime < 1200)) {
						imgGirl.setImageResource(R.drawable.img_task_start_5);
					} else if ((currentPlayTime >= 1200)
							&& (currentPlayTime < 1320)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 1320)
							&& (currentPlayTime < 1440)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 1440)
							&& (currentPlayTime < 1560)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 1560)
							&& (currentPlayTime < 1805)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 1805)
							&& (currentPlayTime < 1941)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 1941)
							&& (currentPlayTime < 1960)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 1960)
							&& (currentPlayTime < 2258)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 2258)
							&& (currentPlayTime < 2716)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 2716)
							&& (currentPlayTime < 2876)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 2876)
							&& (currentPlayTime < 3154)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 3154)
							&& (currentPlayTime < 3486)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 3486)
							&& (currentPlayTime < 3720)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 3720)
							&& (currentPlayTime < 3859)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 3859)
							&& (currentPlayTime < 4125)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 4125)
							&& (currentPlayTime < 4369)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 4369)
							&& (currentPlayTime < 4774)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 4774)
							&& (currentPlayTime < 4800)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 4800)
							&& (currentPlayTime < 4958)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 4958)
							&& (currentPlayTime < 5124)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 5124)
							&& (currentPlayTime < 5604)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 5604)
							&& (currentPlayTime < 5813)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 5813)
							&& (currentPlayTime < 5940)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 5940)
							&& (currentPlayTime < 6082)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 6082)
							&& (currentPlayTime < 6326)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 6326)
							&& (currentPlayTime < 6489)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 6489)
							&& (currentPlayTime < 6752)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 6752)
							&& (currentPlayTime < 7308)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 7308)
							&& (currentPlayTime < 7486)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 7486)
							&& (currentPlayTime < 7649)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 7649)
							&& (currentPlayTime < 8195)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 8195)
							&& (currentPlayTime < 8443)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 8443)
							&& (currentPlayTime < 8597)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 8597)
							&& (currentPlayTime < 8760)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 8760)
							&& (currentPlayTime < 9171)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 9171)
							&& (currentPlayTime < 9361)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 9361)
							&& (currentPlayTime < 9551)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 9551)
							&& (currentPlayTime < 9847)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 9847)
							&& (currentPlayTime < 11000)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 11000)
							&& (currentPlayTime < 11111)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 11111)
							&& (currentPlayTime < 13743)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 13743)
							&& (currentPlayTime < 13969)) {
						// First segment: the band is 13751 to 13869 ms, inside the window from
						// 13743 to 13969.
						if (Math.abs(currentPlayTime - 13810) < 60) {
							if (!isTaskRun[0]) {
								isTaskRun[0] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 13969)
							&& (currentPlayTime < 14202)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 14202)
							&& (currentPlayTime < 21748)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 21748)
							&& (currentPlayTime < 22050)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 22050)
							&& (currentPlayTime < 22425)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 22425)
							&& (currentPlayTime < 23700)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 23700)
							&& (currentPlayTime < 23820)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 23820)
							&& (currentPlayTime < 25834)) {
						// The target 25833 is one below the branch end at 25834, so the band is
						// 25774 to 25833.
						if (Math.abs(currentPlayTime - 25833) < 60) {
							if (!isTaskRun[1]) {
								isTaskRun[1] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 25834)
							&& (currentPlayTime < 26022)) {
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 26022)
							&& (currentPlayTime < 26287)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 26287)
							&& (currentPlayTime < 33792)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 33792)
							&& (currentPlayTime < 34109)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 34109)
							&& (currentPlayTime < 34486)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 34486)
							&& (currentPlayTime < 35600)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 35600)
							&& (currentPlayTime < 35720)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 35720)
							&& (currentPlayTime < 37699)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 37699)
							&& (currentPlayTime < 37811)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 37811)
							&& (currentPlayTime < 37992)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 37992)
							&& (currentPlayTime < 38038)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 38038)
							&& (currentPlayTime < 38270)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 38270)
							&& (currentPlayTime < 38512)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 38512)
							&& (currentPlayTime < 38672)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 38672)
							&& (currentPlayTime < 38799)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 38799)
							&& (currentPlayTime < 38971)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 38971)
							&& (currentPlayTime < 39188)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 39188)
							&& (currentPlayTime < 39387)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 39387)
							&& (currentPlayTime < 39653)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 39653)
							&& (currentPlayTime < 39853)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 39853)
							&& (currentPlayTime < 40209)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 40209)
							&& (currentPlayTime < 40481)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 40481)
							&& (currentPlayTime < 40656)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 40656)
							&& (currentPlayTime < 40855)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 40855)
							&& (currentPlayTime < 41060)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 41060)
							&& (currentPlayTime < 41447)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 41447)
							&& (currentPlayTime < 41640)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 41640)
							&& (currentPlayTime < 41924)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 41924)
							&& (currentPlayTime < 42087)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 42087)
							&& (currentPlayTime < 42100)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 42100)
							&& (currentPlayTime < 42477)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 42477)
							&& (currentPlayTime < 43742)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 43742)
							&& (currentPlayTime < 43960)) {
						// Third segment: the band is 43787 to 43905 ms.
						if (Math.abs(currentPlayTime - 43846) < 60) {
							if (!isTaskRun[2]) {
								isTaskRun[2] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 43960)
							&& (currentPlayTime < 44289)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 44289)
							&& (currentPlayTime < 51739)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 51739)
							&& (currentPlayTime < 51986)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 51986)
							&& (currentPlayTime < 52403)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 52403)
							&& (currentPlayTime < 53500)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 53500)
							&& (currentPlayTime < 53620)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 53620)
							&& (currentPlayTime < 55861)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 55861)
							&& (currentPlayTime < 56027)) {
						// The band starts at the branch start, 55861, and ends at 55933.
						if (Math.abs(currentPlayTime - 55874) < 60) {
							if (!isTaskRun[3]) {
								isTaskRun[3] = true;
								trainRoundProgress.startRun(currentTask % 4);
							}
						}
						imgGirl.setImageResource(R.drawable.img_task_type_6);
					} else if ((currentPlayTime >= 56027)
							&& (currentPlayTime < 56365)) {
						imgGirl.setImageResource(R.drawable.img_task_type_7);
					} else if ((currentPlayTime >= 56365)
							&& (currentPlayTime < 63779)) {
						imgGirl.setImageResource(R.drawable.img_task_type_8);
					} else if ((currentPlayTime >= 63779)
							&& (currentPlayTime < 64042)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 64042)
							&& (currentPlayTime < 64457)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 64457)
							&& (currentPlayTime < 64900)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 64900)
							&& (currentPlayTime < 65020)) {
						imgGirl.setImageResource(R.drawable.img_task_type_5);
					} else if ((currentPlayTime >= 65020)
							&& (currentPlayTime < 66020)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 66020)
							&& (currentPlayTime < 66143)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 66143)
							&& (currentPlayTime < 66279)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 66279)
							&& (currentPlayTime < 66485)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 66485)
							&& (currentPlayTime < 66518)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 66518)
							&& (currentPlayTime < 66726)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 66726)
							&& (currentPlayTime < 66983)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 66983)
							&& (currentPlayTime < 67134)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 67134)
							&& (currentPlayTime < 67656)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 67656)
							&& (currentPlayTime < 67886)) { // 4
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 67886)
							&& (currentPlayTime < 67998)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 67998)
							&& (currentPlayTime < 68200)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 68200)
							&& (currentPlayTime < 68369)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 68369)
							&& (currentPlayTime < 68478)) { // 1
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 68478)
							&& (currentPlayTime < 68692)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 68692)
							&& (currentPlayTime < 68900)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 68900)
							&& (currentPlayTime < 69112)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 69112)
							&& (currentPlayTime < 69181)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 69181)
							&& (currentPlayTime < 69363)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 69363)
							&& (currentPlayTime < 69523)) { // 3
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 69523)
							&& (currentPlayTime < 69734)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 69734)
							&& (currentPlayTime < 69979)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 69979)
							&& (currentPlayTime < 70003)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 70003)
							&& (currentPlayTime < 70157)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 70157)
							&& (currentPlayTime < 70371)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 70371)
							&& (currentPlayTime < 70700)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 70700)
							&& (currentPlayTime < 70833)) { // 2
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 70833)
							&& (currentPlayTime < 71184)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 71184)
							&& (currentPlayTime < 71437)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 71437)
							&& (currentPlayTime < 71636)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 71636)
							&& (currentPlayTime < 71856)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 71856)
							&& (currentPlayTime < 72041)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 72041)
							&& (currentPlayTime < 72246)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 72246)
							&& (currentPlayTime < 72361)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 72361)
							&& (currentPlayTime < 72627)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 72627)
							&& (currentPlayTime < 72929)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 72929)
							&& (currentPlayTime < 73068)) {
						imgGirl.setImageResource(R.drawable.img_task_type_3);
					} else if ((currentPlayTime >= 73068)
							&& (currentPlayTime < 73328)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 73328)
							&& (currentPlayTime < 73491)) {
						imgGirl.setImageResource(R.drawable.img_task_type_2);
					} else if ((currentPlayTime >= 73491)
							&& (currentPlayTime < 73741)) {
						imgGirl.setImageResource(R.drawable.img_task_type_1);
					} else if ((currentPlayTime >= 73741)
							&& (currentPlayTime < 73962)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					} else if ((currentPlayTime >= 73962)
							&& (currentPlayTime < 74120)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_1);
					} else if ((currentPlayTime >= 74120)
							&& (currentPlayTime < 74240)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_2);
					} else if ((currentPlayTime >= 74240)
							&& (currentPlayTime < 74360)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_3);
					} else if ((currentPlayTime >= 74360)
							&& (currentPlayTime < 74480)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_4);
					} else if ((currentPlayTime >= 74480)
							&& (currentPlayTime < 74600)) { // 准备
						imgGirl.setImageResource(R.drawable.img_task_start_5);
					} else if ((currentPlayTime >= 74600)
							&& (currentPlayTime < 82270)) {
						imgGirl.setImageResource(R.drawable.img_task_type_4);
					}

					break;
				}
				// The inner switch has no default, but currentTask % 4 is 0 to 3 for any
				// non-negative count, so one of the tables applies.
				break;
			}
		}
	};

	/**
	 * Time left is the track's whole seconds minus currentTime, shown as minutes and two-digit
	 * seconds with a "0" put before the minutes. A duration of 82671 ms with currentTime 30 gives
	 * 52 s, shown as 00:52.
	 */
	private void setemainingTime(int currentTime) {
		// The duration is cut to whole seconds before the subtraction, so 82671 ms counts as 82.
		String minites = String.valueOf((mPlayer.getDuration() / 1000 - currentTime) / 60);
		String second = String.valueOf((mPlayer.getDuration() / 1000 - currentTime) % 60);
		// Pads single-digit seconds, so 7 becomes 07.
		if (second.length() < 2) {
			second = "0" + second;
		}
		remainingTime.setText("0" + minites + ":" + second);
	}

	//保存任务状态
	private void saveTaskStatus(int duration, int taskNum, boolean justSaveStatus) {
		Log.i("info", "saveTaskStatus------taskNum=" + taskNum);
		// Builds a fresh row object on each call and hands it to the DAO; every call in this class
		// passes justSaveStatus as false.
		DailyTask task = new DailyTask();
		task.setDuration(duration);
		task.setTaskNum(taskNum);
		// Stamped with the current date-time from TimeUtil.
		task.setTimeStamp(TimeUtil.getCurrentDateTime());
		taskDao.saveDailyTask(task, justSaveStatus);
	}

	//统计视图
	private void showStatistics() {
		
		// Writes the running duration before reading, so today's row and the totals include the
		// time played so far.
		if (taskDruation != 0) {
			saveTaskStatus((int) taskDruation / 1000, currentTask, false);
		}
		
		// All stored rows; the size of this list fills statisticsDay.
		List<DailyTask> list = taskDao.findAll();
		// With no rows, the statistics views keep whatever they showed before.
		if (list != null && list.size() > 0) {
			statisticsDay.setText(String.valueOf(list.size()));
			// Sum of the stored durations, in the seconds that saveTaskStatus saves.
			int sum = taskDao.getAllDuration();
			// A sum of 500 shows as 8 minutes and 20 seconds.
			statisticsSumMinute.setText(String.valueOf(sum / 60));
			statisticsSumSecond.setText(String.valueOf(sum % 60));
			// Average per row, using integer division: 500 over 3 rows is 166 s, shown as 2 and
			// 46.
			statisticsAveragMinute.setText(String.valueOf(sum / list.size()
					/ 60));
			statisticsAveragSecond.setText(String.valueOf(sum / list.size()
					% 60));

			// Today's row is read again after the save above, so it has the latest count.
			DailyTask task = taskDao.quaryCurrentDay();
			if (task != null) {
				currentDayTaskNum.setText(String.valueOf(task.getTaskNum()));
				// Counts 0 to 3 map to 0, 25, 50 and 75 percent; any other value, such as 4 or
				// more, shows 100.
				if (task.getTaskNum() == 0) {
					taskPercent.setImageResource(R.drawable.img_task_percent_0);
				} else if (task.getTaskNum() == 1) {
					taskPercent.setImageResource(R.drawable.img_task_percent_25);
				} else if (task.getTaskNum() == 2) {
					taskPercent.setImageResource(R.drawable.img_task_percent_50);
				} else if (task.getTaskNum() == 3) {
					taskPercent.setImageResource(R.drawable.img_task_percent_75);
				} else {
					taskPercent
							.setImageResource(R.drawable.img_task_percent_100);
				}
			} else {
				// No row for today: zero tracks and the empty image.
				currentDayTaskNum.setText("0");
				taskPercent.setImageResource(R.drawable.img_task_percent_0);
			}
		}
	}

	@Override
	public void onBleBroadReceiver(Context context, Intent intent) {

		// Only ACTION_NOTIFY_DATA intents carry a reply; other actions are ignored.
		if (intent.getAction().equals(
				Constants.ACTION_NOTIFY_DATA)) {
			// Reply text as delivered by the Bluetooth layer. Its meaning depends on command,
			// which names the request sent last.
			String rxData = intent.getStringExtra(Constants.EXTRA_DATA);

			// command is set by the read timer's thread and by the temperature branch below, and
			// says which reply is expected next.
			if (Constants.COMMAND_CALIBRATION.equals(command)) {
				// The first calibration reply starts the string and later ones are appended, so a
				// reply that arrives in several parts is kept whole.
				if (isFirstRead) {
					calibrationData = rxData;
					isFirstRead = false;
				} else {
					// isFirstRead is never reset, so later calibration answers would be appended to
					// the same string.
					calibrationData += rxData;
				}
			} else if (Constants.COMMAND_TEMPERATURE.equals(command)) {
				// Temperature has arrived, so request pressure next. The next read timer tick sets
				// command back to COMMAND_TEMPERATURE.
				temperatureData = rxData;
				command = Constants.COMMAND_PRESSURE;
				// The pressure request goes out from a short-lived thread after 100 ms, so this
				// callback returns without blocking. command already names pressure, so the reply
				// is filed correctly.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Leaves a 100 ms gap between receiving the temperature reply and
							// sending the pressure request.
							Thread.sleep(100);
							BluetoothCommand.readDataCommand(mActivity, Constants.COMMAND_PRESSURE);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			} else if (Constants.COMMAND_PRESSURE.equals(command)) {
				pressureData = rxData;

				// Combines the calibration text, the last temperature reply and this pressure
				// reply into one value.
				long p = mBmp180.getPressure(calibrationData, temperatureData,
						pressureData);
				// The address is read again here because it is needed to send the level back to
				// the device.
				String buletoothMac = ZalletiaApplication.getInstance().connectedDevice;
				// Values outside the open range 90000 to 110000 are dropped; they neither set the
				// baseline nor send a level.
				if ((p > 90000) && (p < 110000)) {
					if (buletoothMac.length() > 0) {
						// The first accepted reading becomes the baseline and sends nothing; later
						// readings send a level.
						if (basePressure != 0) {
							tempPressure = p - basePressure;	//减去环境气压得出声波音量

							// Deltas under 50, including negative ones, send level 0: with a base
							// of 100000 a reading of 100030 gives 30, so 0.
							if (tempPressure < 50) {
								BluetoothCommand.sendMusicCommand(buletoothMac,
										0, 0);
							} else {
								// From 50 up the level is 100 plus the delta, capped at 255: a
								// delta of 80 sends 180, and a delta of 200 would give 300, so 255
								// is sent.
								if ((100 + tempPressure) > 255) {
									BluetoothCommand.sendMusicCommand(
											buletoothMac, 255, 0);
								} else {
									// The cast keeps the value, since 100 plus the delta is at
									// most 255 in this branch.
									BluetoothCommand.sendMusicCommand(
											buletoothMac, 100 + (int) tempPressure,
											0);
								}
							}
						} else {
							// The base is set only here, and only while it is still 0.
							basePressure = p;
						}
					}
				}
			}
		}
	}
	
	@Override
	public void BackPressed() {
		// Same as the title's left button: back to the main menu, then closeZhengDong on the
		// Bluetooth service.
		mActivity.switchItem(MainActivity.Menu.MAIN);
		BluetoothService.getInstance().closeZhengDong();
	}

}
