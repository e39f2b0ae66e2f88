package com.tellazo.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.tellazo.R;
import com.tellazo.DeviceInfo2;

class NotifyHandler extends Handler {

	final NotifyService service;

	NotifyHandler(NotifyService context) {
		service = context;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			service.sendRequest();
			break;
		case 7:
			Log.i("CloudMessage", "alarmInfoList.size()= " + service.alarmInfoList.size());
			if (service.alarmInfoList.size() > 0) {
				for (int i = 0 ; i < service.alarmInfoList.size() ; i++) {
					Log.i("CloudMessage", "循环KKKKK");
					DeviceInfo2 alarmInfo = (DeviceInfo2) service.alarmInfoList.get(i);
					new AlarmImageThread(this, alarmInfo, i).start();
				}
			}
			break;
		case 3:
			service.showToast(R.drawable.tips_error, "报警图片下载失败，请手动查询!");
			break;
		}
	}

}
