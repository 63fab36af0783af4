/*
 * Shows an ongoing custom notification whose tap pauses the connected device. The constructor
 * registers ButtonBroadcastReceiver for ACTION_BUTTON. showButtonNotify builds a RemoteViews
 * notification whose click broadcasts ACTION_BUTTON with this instance's random token. When the
 * receiver sees a matching token, it sends the fixed command through BluetoothService to the
 * recorded device and then cancels the app's notifications. unregisterReceiver releases the
 * receiver that the constructor registered on the same context.
 */
package com.zalletia.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zalletia.R;
import com.zalletia.ui.ZalletiaApplication;

import java.util.UUID;

/**
 * 这是一个自定义的 状态栏通知
 */
public class NotificationUtils {
	private Context mContext;
	public NotificationManager mNotificationManager;

	public static final String ACTION_BUTTON = "com.zalletia.intent.action.ButtonClick";
	public static final int BUTTON_PAUSE_ID = 4;
	public static final String INTENT_BUTTONID_TAG = "ButtonId";
	private static final String INTENT_BUTTON_TOKEN_TAG = "ButtonToken";
	/** 本实例发出的按钮广播所带的随机标识 */
	private final String buttonToken = UUID.randomUUID().toString();
	int requestCode = (int) SystemClock.uptimeMillis();
	private NotificationManager nm;
	private NotificationCompat.Builder cBuilder;
	String getpackagename;
	public NotificationUtils(Context context, String getpackagename) {

		mContext = context;
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.getpackagename = getpackagename;
		nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		cBuilder = new NotificationCompat.Builder(mContext);
		initButtonReceiver();
	}

	/** 显示震动中的通知，点击后暂停震动 */
	@SuppressLint("InlinedApi")

	public void showButtonNotify() {
		RemoteViews mRemoteViews = new RemoteViews(getpackagename, R.layout.custom_notifiction);
		// 指定定制的视图布局
		mRemoteViews.setTextViewText(R.id.title, "抛媚眼");
		mRemoteViews.setTextViewText(R.id.content, "震动中，点击暂停！");
		// 指定个性化视图中的按钮点击事件
		Intent buttonIntent = new Intent(ACTION_BUTTON);

		// Limits delivery of the button broadcast to this app's package.
		buttonIntent.setPackage(mContext.getPackageName());
		buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PAUSE_ID);
		buttonIntent.putExtra(INTENT_BUTTON_TOKEN_TAG, buttonToken);
		/*
		 * 这里加了广播，所及INTENT的必须用getBroadcast方法
		 */

		PendingIntent pauseIntent = PendingIntent.getBroadcast(mContext, BUTTON_PAUSE_ID, buttonIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The PendingIntent uses request code BUTTON_PAUSE_ID with FLAG_UPDATE_CURRENT, so
		// repeated calls reuse one PendingIntent with refreshed extras; the tap target is the view
		// R.id.all.
		mRemoteViews.setOnClickPendingIntent(R.id.all, pauseIntent);
		cBuilder.setContent(mRemoteViews)
				.setWhen(System.currentTimeMillis())
				.setTicker("正在震动中")
				// 第一次提示消息的时候显示在上角的通知信息

				.setPriority(Notification.PRIORITY_DEFAULT).setOngoing(true)
				// true，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
				.setSmallIcon(R.drawable.icn_logo);
		Notification notify = cBuilder.build();
		// Assigning the flags replaces whatever the builder set with FLAG_ONGOING_EVENT alone, so
		// the notification can't be swiped away.
		notify.flags = Notification.FLAG_ONGOING_EVENT;

		// The fixed id 200 makes each call replace the previous notification instead of adding
		// one.
		mNotificationManager.notify(200, notify);

	}

	/** 清除所有的通知 */
	private void clearAllNotify() {
		// cancelAll removes every notification this app posted, not only id 200.
		mNotificationManager.cancelAll();
	}

	public ButtonBroadcastReceiver bReceiver;

	public class ButtonBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Both the action and the token must match before anything is sent.
			if (ACTION_BUTTON.equals(action)
					&& buttonToken.equals(intent.getStringExtra(INTENT_BUTTON_TOKEN_TAG))) {

				intent.getIntExtra(NotificationUtils.INTENT_BUTTONID_TAG, 0);
				Toast.makeText(NotificationUtils.this.mContext, "点击", Toast.LENGTH_SHORT).show();
				// 先发IO在清
				BluetoothService.getInstance().mLeService.send(ZalletiaApplication.getInstance().connectedDevice, "23580707", true);
				clearAllNotify();
			}
		}
	}

	public void initButtonReceiver() {

		bReceiver = new ButtonBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_BUTTON);
		// Registered on the constructor's context; unregisterReceiver must later be called on that
		// same context.
		mContext.registerReceiver(bReceiver, intentFilter);

	}

	/**
	 * 卸载广播
	 */
	public void unregisterReceiver() {
		if (bReceiver != null) {
			mContext.unregisterReceiver(bReceiver);
		}
	}

}
