/*
 * Receives the server's reply to the alarm history query, rebuilds
 * AlarmPictureFragment.alarmPictures from it and reports to the fragment's handler by code: 11
 * after parsing, 12 for a reply starting with "0", 13 on a read error and 14 on a failed
 * connection. Records are '#'-separated with the first part skipped, and the fields inside a
 * record are '$'-separated.
 */
package com.tellazo.peizhi;

import android.os.Environment;
import android.util.Log;

import com.tellazo.AlarmInfo;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

import java.io.File;
import java.util.ArrayList;

class AlarmQueryCallback implements TcpListener {
	AlarmPictureFragment fragment;

	public AlarmQueryCallback(AlarmPictureFragment instance) {
		fragment = instance;
	}

	@Override
	public void onReadError(TcpClient who) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(13));
	}

	@Override
	public void onReceive(TcpClient who, String data) {
		Log.i(fragment.tag, "onReceive=" + data);
		// A null reply posts no code, so the loading dialog stays until a key press dismisses it
		// through CancelKeyListener.
		if (data != null) {
			// A leading "0" marks a reply with no alarm records.
			if (!data.subSequence(0, 1).equals("0")) {
				String[] armItems = data.split("#");
				if (AlarmPictureFragment.alarmPictures != null) {
					AlarmPictureFragment.alarmPictures = new ArrayList<AlarmInfo>();
				}

				// Part 0, the text before the first '#', is skipped; in "1#a.jpg$A$...#" only the
				// record after it is parsed.
				for (int i = 1; i <= armItems.length - 1; i++) {
					String[] armList = armItems[i].split("\\$");
					Log.i(fragment.tag, "armStr[0]="+armList[0]);
					// The alarm picture folder under external storage is created when missing;
					// File.mkdir makes only the last level, so the ZView folder has to exist
					// already.
					String picPath = Environment.getExternalStorageDirectory().getPath()
						+ "/ZView" + "/" + "alarm" +"/";

					File destDir = new File(picPath);
					if (!destDir.exists()) {
						destDir.mkdir();
					}

					// Only picture records are kept. Each needs six fields: file name, type code, time,
					// sensor name, sensor id and url.
					if ((armList[0].contains(".jpg")) || (armList[0].contains(".png"))){

						AlarmInfo item = new AlarmInfo();
						item.setFileName(armList[0]);
						// Codes other than A to E leave the type unset.
						if (armList[1].equals("A")){
							item.setType("遥控");
						} else if (armList[1].equals("B")){
							item.setType("烟感");
						} else if (armList[1].equals("C")){
							item.setType("气感");
						} else if (armList[1].equals("D")){
							item.setType("门磁");
						} else if (armList[1].equals("E")){
							item.setType("幕帘");
						}
						
						String[] timeStr = armList[2].split("-");
						String alarmTime = "";
						// A time of six '-' parts is rebuilt as date, two spaces and a
						// colon-separated clock, so "Y-M-D-h-m-s" becomes "Y-M-D  h:m:s"; any
						// other shape is stored as received.
						if (timeStr.length == 6) {
							alarmTime = timeStr[0] + "-" + timeStr[1] + "-" + timeStr[2] + " " + " "
									+ timeStr[3] + ":" + timeStr[4] + ":" + timeStr[5];
							item.setTime(alarmTime);
						} else {
							item.setTime(armList[2]);
						}

						item.setSensorName(armList[3]);
						item.setSensorId(armList[4]);
						item.setUrl(armList[5]);
						AlarmPictureFragment.alarmPictures.add(item);
					}
				}

				// Code 11 is posted even when no record was a picture, which binds an empty list.
				fragment.handler.sendMessage(fragment.handler.obtainMessage(11));	
			} else {
				Log.i(fragment.tag, "no arm");			
				fragment.handler.sendMessage(fragment.handler.obtainMessage(12));	
			}
		}
		
		who.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient who) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(14));
		who.disconnect();
	}
}
