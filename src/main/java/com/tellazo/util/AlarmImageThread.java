/*
 * Downloads one alarm's image off the main thread into the ZViewMessage folder, then hands control
 * back to the service handler. The file name is built from the alarm's fields and must stay inside
 * that folder. An existing file means nothing is done. Success posts a PostAlarmRunnable; any
 * exception sends message 3.
 */
package com.tellazo.util;

import android.os.Environment;

import com.tellazo.AlarmInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

 class AlarmImageThread extends Thread {

	final NotifyHandler notifyHandler;
	private final AlarmInfo alarmInfo;
	private final int index;

	AlarmImageThread(NotifyHandler handler, AlarmInfo alarmInfo, int index) {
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
		
		String saveName = alarmInfo.getCameraName() + "_"
				+ alarmInfo.getCameraId() + "_" + alarmInfo.getType() + "_"
				+ alarmInfo.getSensorName() + "_" + alarmInfo.getSensorId() + "_"
				+ alarmInfo.getTime() + "_" + alarmInfo.getColor() + "_NO"+".png";
		String savePath = dirPath + "/" + saveName;
		File file = new File(savePath);
		// The canonical parent must equal the folder itself. A sensor name such as "x/../../y", or
		// any name containing a slash, resolves elsewhere, so the download is skipped.
		if (!isInsideDirectory(dir, file)) {
			return;
		}
		if (!file.exists()) {
			try {
				InputStream in = notifyHandler.service.openStream(new URL(alarmInfo
						.getUrl()));
				// The file is created only after the connection opens, so a failed connect leaves
				// no file and the same alarm can be fetched later.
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
