package com.tellazo.util;

import android.os.Environment;

import com.tellazo.DeviceInfo2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

 class AlarmImageThread extends Thread {

	final NotifyHandler notifyHandler;
	private final DeviceInfo2 alarmInfo;
	private final int index;

	AlarmImageThread(NotifyHandler handler, DeviceInfo2 alarmInfo, int index) {
		notifyHandler = handler;
		this.alarmInfo = alarmInfo;
		this.index = index;
	}

	public void run() {
		String dirPath = Environment.getExternalStorageDirectory().getPath()
				+ "/" + "ZViewMessage";
		File dir = new File(dirPath);
		if (!dir.exists() && !dir.isDirectory()) {
			dir.mkdir();
		}
		
		String saveName = alarmInfo.getPassword() + "_"
				+ alarmInfo.getUsername() + "_" + alarmInfo.getAddress() + "_"
				+ alarmInfo.getChannel() + "_" + alarmInfo.getSerial() + "_"
				+ alarmInfo.getPort() + "_" + alarmInfo.getModel() + "_NO"+".png";
		String savePath = dirPath + "/" + saveName;
		File file = new File(savePath);
		if (!isInsideDirectory(dir, file)) {
			return;
		}
		if (!file.exists()) {
			try {
				InputStream in = notifyHandler.service.openStream(new URL(alarmInfo
						.getStatus()));
				file.createNewFile();
				notifyHandler.service.copyStreamToFile(in, file);
				notifyHandler.service.handler.post(new PostAlarmRunnable(this, alarmInfo));
			} catch (Exception e) {
				e.printStackTrace();
				notifyHandler.service.handler.sendMessage(notifyHandler.service.handler.obtainMessage(3));
			}
		}
	}

	private static boolean isInsideDirectory(File dir, File file) {
		try {
			String dirCanonical = dir.getCanonicalPath();
			File parent = file.getCanonicalFile().getParentFile();
			return parent != null && parent.getPath().equals(dirCanonical);
		} catch (IOException e) {
			return false;
		}
	}
}
