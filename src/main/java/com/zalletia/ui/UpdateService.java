/*
 * Downloads an update package from the "downPath" extra into the file named by the "filePath"
 * extra, and reports progress in a status-bar notification. onStartCommand must build the
 * notification before it starts the download thread, because the download loop reuses the same
 * builder and manager to move the progress bar. The worker thread streams the file and posts one
 * message to a main-thread Handler. That handler replaces the notification with a success or
 * failure notice and then stops the service.
 */
package com.zalletia.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zalletia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	/** 下载完成 */
	private static final int DOWN_OK = 1;

	private static final int DOWN_ERROR = 0;

    /**
     * Milliseconds, used for both the connect timeout and the read timeout of the download
     * connection.
     */
    private static final int TIMEOUT = 10 * 1000;// 超时
    private NotificationManager notificationManager;// 状态栏通知的管理类
    private NotificationCompat.Builder notificationBuilder;

    private String downloadPaht;
    private String appPath; // 安装包保存路径
    
    private PendingIntent pendingIntent;
    private Intent updateIntent;
    /**
     * Every notify call uses this same id, so the downloading, progress, success and failure
     * notices replace each other instead of stacking.
     */
    private int notification_id = 0;

	RemoteViews contentView;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With a null intent no paths are read and no download starts.
		if (intent != null) {
			// 获取传值
			appPath = intent.getStringExtra("filePath");
			downloadPaht = intent.getStringExtra("downPath");
			// 创建通知
			createNotification();
			// 创建线程下载更新安装包
			createThread();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 下载apk的线程
	 */
	public void createThread() {
		// Created on the thread that calls createThread, which is the main thread when called from
		// onStartCommand, so handleMessage runs there.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWN_OK:
					/**
					 * 下载完毕后变换通知形式
					 */
					Uri uri = Uri.fromFile(new File(appPath));

					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.setDataAndType(uri, "application/vnd.android.package-archive");

					// Replaces the in-progress intent, which opened MainActivity, with one that
					// views the downloaded file as an Android package.
					pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, installIntent, 0);

					notificationBuilder = new NotificationCompat.Builder(UpdateService.this)
					.setSmallIcon(R.drawable.icn_notification)
					.setContentTitle(appPath)
					.setContentText(getResources().getString(R.string.download_success))
					.setContentIntent(pendingIntent);

					notificationManager.notify(notification_id, notificationBuilder.build());
					stopSelf();
					break;
				case DOWN_ERROR:

					// Reuses the pendingIntent from createNotification, so tapping the failure
					// notice opens MainActivity.
					notificationBuilder = new NotificationCompat.Builder(UpdateService.this)
					.setSmallIcon(R.drawable.icn_notification)
					.setContentTitle(appPath)
					.setContentText(getResources().getString(R.string.download_failed))
					.setContentIntent(pendingIntent);

					notificationManager.notify(notification_id, notificationBuilder.build());
					stopSelf();
					break;
				default:
					stopSelf();
					break;
				}
			}
		};

		final Message message = new Message();

		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// 返回下载的字节数，大于0代表成功
					long downLoadResult = downloadUpdateFile(downloadPaht, appPath);

					// A zero-byte download counts as a failure too.
					if (downLoadResult > 0) {
						// 发送一个消息给Handler表示下载完成
						message.what = DOWN_OK;
						handler.sendMessage(message);
					} else {
						message.what = DOWN_ERROR;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = DOWN_ERROR;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 创建通知栏
	 */
	public void createNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(ZalletiaApplication.getContext());
		 /*这个是下载中，显示进度条在下载中*/
		updateIntent = new Intent(this, MainActivity.class);
		updateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
		notificationBuilder.setSmallIcon(R.drawable.icn_notification)
		.setAutoCancel(true)
		.setContentTitle(getResources().getString(R.string.downloading)) // 标题
		.setProgress(100, 0, true)
		.setContentIntent(pendingIntent); 
		notificationManager.notify(notification_id, notificationBuilder.build());
	};

	/**
	 * 下载更新文件
	 * 
	 * @param down_url
	 *            文件的下载地址
	 * @param file
	 *            apk在内存卡中的地址
	 * @return 已下载的字节数
	 * @throws Exception
	 */
	public long downloadUpdateFile(String down_url, String file) throws Exception {
		int down_step = 5;// 提示step
		int total_size = 0;// 文件总大小
		int downloadCount = 0;
		int updateCount = 0;
		// 缓存
		byte[] buffer = new byte[1024];
		URL url = new URL(down_url);

		HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
		httpURLConnection.setConnectTimeout(TIMEOUT);
		httpURLConnection.setReadTimeout(TIMEOUT);
		// 获取下载文件的size
		total_size = httpURLConnection.getContentLength();
		// Only a 404 status is rejected here; the exception reaches the catch in createThread and
		// becomes DOWN_ERROR.
		if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
			throw new Exception("fail!");
		}
		InputStream inputStream = httpURLConnection.getInputStream();
		// false truncates any existing file at that path instead of appending to it.
		OutputStream outputStream = new FileOutputStream(file, false);

		int readsize = 0;
		while ((readsize = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, readsize);
			downloadCount += readsize;

			// Throttles updates to 5% steps. The first chunk always shows 5. With a 1000-byte
			// total the bar then moves to 10 once 100 bytes are in (10 - 5 >= 5), to 15 at 150
			// bytes, and so on. 100L keeps the product from overflowing int. With an unknown
			// length (total_size <= 0) only the first update fires, and it is indeterminate.
			if (updateCount == 0
					|| (total_size > 0 && downloadCount * 100L / total_size - down_step >= updateCount)) {
				updateCount += down_step;
				/** 更改通知栏进度条 */
				notificationBuilder.setProgress(100, updateCount, total_size <= 0);
				notificationManager.notify(notification_id, notificationBuilder.build());
			}
		}
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		inputStream.close();
		outputStream.close();

		return 	downloadCount;

	}
}
