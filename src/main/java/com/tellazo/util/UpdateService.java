/*
 * Downloads an app update APK and hands it to the system installer. onStartCommand takes the app
 * name and URL from the intent and prepares the file through ApkFileManager. If storage is not
 * ready, it shows a toast and stops. showDownloadNotification must run before downloadFile, which
 * updates the notification and RemoteViews created there; startDownload then starts a
 * DownloadThread.
 */
package com.tellazo.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.example.tellazo.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	NotificationManager notificationManager;
	Notification notification;
	PendingIntent pendingIntent;
	String appName;
	static String downloadUrl;
	final Handler handler = new UpdateHandler(this);

	final void installApk() {
		Uri uri = Uri.fromFile(ApkFileManager.apkFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A service has no task of its own, so starting an activity needs FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	public long downloadFile(String downUrl, String destFilePath)
			throws Exception {
		long downloadSize = 0;
		int percent = 0;

		// 构造URL
		URL url = new URL(downUrl);
		// 打开连接
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Both connecting and reading time out after 10 s, throwing to the caller.
		connection.setConnectTimeout(10 * 1000);
		connection.setReadTimeout(10 * 1000);

		// 获取文件大小
		long totalSize = connection.getContentLength();

		// 获取响应码
		if (connection.getResponseCode() == 404) {
			throw new Exception("fail!");
		}

		InputStream inputStream = connection.getInputStream();
		OutputStream outputStream = new FileOutputStream(destFilePath, false);

		byte[] buffer = new byte[1024];
		int readLength = 0;

		while ((readLength = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, readLength);
			downloadSize += readLength;

			// Progress moves in steps of 3 points. The first chunk always shows 3%. After that, a
			// step is taken only when the real percentage is at least 3 above the shown one. For a
			// 1000-byte file, after 70 bytes 7 − 3 = 4 ≥ 3, so 6% is shown. An unknown length of
			// -1 leaves the display at 3%.
			if (percent == 0 || totalSize > 0 && downloadSize * 100 / totalSize - 3 >= percent) {
				percent += 3;
				notificationView.setTextViewText(R.id.notificationPercent, percent + "%");
				notificationView.setProgressBar(R.id.notificationProgress, 100, percent, false);
				notification.contentView = notificationView;
				// Using the layout id as the notification id updates the same entry posted by
				// showDownloadNotification.
				notificationManager.notify(R.layout.notification_item, notification);
			}
		}

		if (connection != null) {
			connection.disconnect();
		}
		
		inputStream.close();
		outputStream.close();

		return downloadSize;
	}

	public void startDownload() {
		new DownloadThread(this).start();
	}

	private RemoteViews notificationView;

	public void showDownloadNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// API 26起通知要发到已建立的通知渠道，否则不显示
		if (Build.VERSION.SDK_INT >= 26)
			notificationManager.createNotificationChannel(new NotificationChannel("update", appName, NotificationManager.IMPORTANCE_LOW));
		// 创建一个通知
		notification = new NotificationCompat.Builder(this, "update").setSmallIcon(R.drawable.ic_launcher)
				.setTicker(appName + getString(R.string.is_downing)).setWhen(System.currentTimeMillis()).build();
		// 设置这个标志的值，将会一直进行，直到这个通知被取消
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		// 初始化RemoteView
		notificationView = new RemoteViews(getPackageName(), R.layout.notification_item);
		notificationView.setTextViewText(R.id.notificationTitle, appName + getString(R.string.is_downing));
		notificationView.setTextViewText(R.id.notificationPercent, "0%");
		notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		// 将这个RemoteView作为此通知的内容视图
		notification.contentView = notificationView;
		// 将此通知作为事件开始，显示在状态栏
		notificationManager.notify(R.layout.notification_item, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("UpdateService", "=====onStartCommand()");
		appName = intent.getStringExtra("Key_App_Name");
		downloadUrl = intent.getStringExtra("Key_Down_Url");

		// Sets the static apkFile and ready flag checked next, and installApk later reads apkFile.
		ApkFileManager.prepareApkFile(appName);
		if (ApkFileManager.ready) {
			showDownloadNotification();
			startDownload();
		} else {
			Toast.makeText(this, R.string.insert_card, Toast.LENGTH_SHORT)
					.show();
			this.stopSelf();
		}

		// Not sticky, so no restart with a null intent, which the getStringExtra calls rely on.
		return START_NOT_STICKY;
	}
}
