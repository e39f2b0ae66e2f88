/*
 * Background service that polls a cloud server for alarms and raises a notification with sound for
 * each one. onStartCommand sets up, in order, the user and device ids, the alarm queue, the
 * notification builder, the stop-sound receiver, a 3-second timer and the sound player.
 * sendRequest goes through TcpClient to CloudCallback, which fills alarmInfoList and wakes
 * NotifyHandler. Its AlarmImageThreads download with openStream and copyStreamToFile, then post
 * back to notify and play the sound through the shared builder, mediaPlayer and alarmSoundFd.
 */
package com.tellazo.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.AlarmInfo;
import com.tellazo.Main_Activity;
import com.tellazo.MessagesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class NotifyService extends Service {
	public NotificationManager notificationManager;
	NotificationCompat.Builder builder;
	AssetFileDescriptor alarmSoundFd;
	MediaPlayer mediaPlayer = null;
	/**
	 * Cycles from 1 to 5, so at most five alarm notifications are shown and a sixth replaces the
	 * first.
	 */
	private int notificationId = 1;
	private String userId;
	private String imei;
	/**
	 * Raw list shared by CloudCallback, which appends, and NotifyHandler, which removes from the
	 * front. It is replaced on every start, dropping any alarms still queued.
	 */
	ArrayList alarmInfoList;
	private Timer timer;

	void showToast(int iconId, String message) {
		// The static toast is created once and then reused. Below API 14, the previous toast is
		// cancelled before it is shown again.
		if (toast != null) {
			if (Build.VERSION.SDK_INT < 14) {
				toast.cancel();
			}
		} else {

			toast = TipsToast.createTips(getApplication().getBaseContext(),
					message, Toast.LENGTH_SHORT);
		}
		toast.show();
		toast.setIcon(iconId);
		toast.setText(message);
	}

	private static TipsToast toast;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("CloudMessage", "=====onCreate()");
		createAlarmDirectory();
	}

	/**
	 * Copies in 4 KB chunks until read returns -1. Only the output stream opened here is closed;
	 * the input stream is left to the caller.
	 */
	void copyStreamToFile(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		out.flush();
		out.close();
	}

	// 云报警回调处理（接收数据回调、连接失败回调）
	TcpListener callback = new CloudCallback(this);
	// 异步回调,刷新图片显示
	@SuppressLint("HandlerLeak")
	Handler handler = new NotifyHandler(this);

	// 新建文件夹,保存图片
	private void createAlarmDirectory() {
		try {
			// Runs only when external storage is mounted. mkdir creates one level and returns
			// false if the folder already exists.
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				File externalStorage = Environment.getExternalStorageDirectory();
				String dirPath = externalStorage.getCanonicalPath();
				File dir = new File(dirPath + "/ZViewMessage");
				dir.mkdir();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	private void initNotificationBuilder() {
		// API 26起通知要发到已建立的通知渠道，否则不显示
		if (Build.VERSION.SDK_INT >= 26)
			notificationManager.createNotificationChannel(new NotificationChannel("alarm", "报警消息", NotificationManager.IMPORTANCE_HIGH));
		// One builder is reused for every alarm, so settings persist between notifications and
		// each call overwrites the title, text and intent.
		builder = new NotificationCompat.Builder(this, "alarm");
		builder.setWhen(System.currentTimeMillis()).setPriority(NotificationCompat.PRIORITY_DEFAULT).setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.ic_launcher);
	}

	// 下载报警图片
	public InputStream openStream(URL url) throws IOException {
		// getInputStream throws IOException for HTTP error statuses, which AlarmImageThread turns
		// into message 3.
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		return conn.getInputStream();
	}

	public BroadcastReceiver stopAlarmReceiver = new StopAlarmReceiver(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("CloudMessage", "===================================onStartCommand()");
		super.onStartCommand(intent, flags, startId);
		// 传递的参数
		userId = intent.getExtras().getString("userid");// 用户id
		Log.i("CloudMessage", "id= " + userId);
		// 手机标识：API 29起应用不能再读IMEI，用ANDROID_ID
		imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.i("CloudMessage", "imei= " + imei);

		// 初始化接收报警信息列表
		alarmInfoList = new ArrayList();
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// 初始化通知栏
		initNotificationBuilder();

		// 注册关闭报警音的广播
		IntentFilter stopAlarmFilter = new IntentFilter();
		stopAlarmFilter.addAction("com.tellazo.action.stopalarm");
		// From API 33, the receiver is registered as not exported, so broadcasts from other apps
		// cannot reach it.
		if (Build.VERSION.SDK_INT >= 33)
			registerReceiver(stopAlarmReceiver, stopAlarmFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(stopAlarmReceiver, stopAlarmFilter);

		// Cancelling the earlier timer means repeated starts keep a single polling timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// 开启定时器，每3秒执行一次定时任务
		timer = new Timer();
		int delay = 0;
		int period = 3000;
		timer.schedule(new AlarmTimerTask(this), delay, period);
		// 再次启动时先释放上一次的报警音播放器和资源描述符
		releaseAlarmSound();
		// The descriptor stays open for PostAlarmRunnable, which resets the player, sets this
		// source again and prepares it before each play.
		alarmSoundFd = getResources().openRawResourceFd(R.raw.alarm);
		if (alarmSoundFd != null) {
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(
						alarmSoundFd.getFileDescriptor(),
						alarmSoundFd.getStartOffset(),
						alarmSoundFd.getLength());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Not sticky, so the service is not recreated with a null intent, which the getExtras call
		// above relies on.
		return START_NOT_STICKY;
	}
	/**
	 * Each call opens a new TcpClient to the configured server on port 8888, and the reply arrives
	 * through callback.
	 */
	void sendRequest() {
		final String request = CloudMessageCodec.buildGetDownToken(userId, imei);
		new TcpClient(request).connectAsync(
				AppConfig.serverIp, 8888, callback);
	}

	public void showAlarmNotification(AlarmInfo alarmInfo) {
		// app是否为前台运行
		boolean isRun = false;
		// Looks through up to 100 tasks for one whose top or base activity belongs to
		// com.example.tellazo.
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> taskList = am.getRunningTasks(100);
		Iterator<RunningTaskInfo> iterator = taskList.iterator();

		while (iterator.hasNext()) {
			RunningTaskInfo runningTaskInfo = iterator.next();
			if (runningTaskInfo.topActivity.getPackageName().equals(
					"com.example.tellazo")
					|| runningTaskInfo.baseActivity.getPackageName().equals(
							"com.example.tellazo")) {
				isRun = true;
				Log.i("CloudMessage", runningTaskInfo.topActivity
						.getPackageName()
						+ " info.baseActivity.getPackageName()="
						+ runningTaskInfo.baseActivity.getPackageName());
				break;
			}
		}

		Intent messageIntent = null;
		if (isRun) {
			messageIntent = new Intent(this, MessagesActivity.class);
		} else {
			messageIntent = new Intent(this, Main_Activity.class);
		}

		messageIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT makes all alarm notifications share one
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				messageIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// Wraps before notifying. Once ids 1 to 5 have been used, the counter is 6 and resets to
		// 1, replacing the first notification.
		if (notificationId > 5) {
			notificationId = 1;
		}

		// Types A to E map to sensor labels, and any other type leaves the label empty.
		String alarmType = "";
		if (alarmInfo.getType().equals("A")) {
			alarmType = "遥控";
		} else if (alarmInfo.getType().equals("B")) {
			alarmType = "烟感";
		} else if (alarmInfo.getType().equals("C")) {
			alarmType = "气感";
		} else if (alarmInfo.getType().equals("D")) {
			alarmType = "门磁";
		} else if (alarmInfo.getType().equals("E")) {
			alarmType = "幕帘";
		}

		// The title shows the last 8 characters of the camera id, so "00112233AABBCCDD" gives
		// "AABBCCDD". An id shorter than 8 characters makes substring throw.
		String cameraId = alarmInfo.getCameraId();
		String title = alarmInfo.getCameraName()
				+ "("
				+ cameraId.substring(cameraId.length() - 8, cameraId.length())
				+ ")";

		builder.setAutoCancel(true)
				.setContentTitle(title)
				.setContentText(alarmType + "报警：" + alarmInfo.getSensorName() + "("
						+ alarmInfo.getSensorId() + ")" + "已触发")
				.setTicker("收到报警消息").setContentIntent(contentIntent);
		notificationManager.notify(notificationId, builder.build());
		notificationId++;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Assumes onStartCommand has run, since the receiver and timer are only set up there.
		unregisterReceiver(stopAlarmReceiver);
		timer.cancel();
		releaseAlarmSound();
		Log.i("CloudMessage", "=====onDestroy()");
	}

	// 释放报警音播放器和raw资源描述符
	private void releaseAlarmSound() {
		if (mediaPlayer != null)
			mediaPlayer.release();
		if (alarmSoundFd != null) {
			try {
				alarmSoundFd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) { // 必须实现的函数
		return null;
	}
}
