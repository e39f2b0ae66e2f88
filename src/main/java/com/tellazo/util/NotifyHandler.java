/*
 * Dispatches NotifyService messages on the looper it was built on. Message 1 sends a server
 * request. Message 7 drains alarmInfoList, starting one AlarmImageThread per alarm so the
 * downloads run in parallel. Message 3 shows a failure toast. Any other code is ignored.
 */
package com.tellazo.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.tellazo.R;
import com.tellazo.AlarmInfo;

class NotifyHandler extends Handler {

	final NotifyService service;

	NotifyHandler(NotifyService service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			service.sendRequest();
			break;
		case 7:
			Log.i("CloudMessage", "alarmInfoList.size()= " + service.alarmInfoList.size());
			if (service.alarmInfoList.size() > 0) {
				// 每条报警取出列表后交给一个下载线程，列表不再保留已处理的报警
				while (service.alarmInfoList.size() > 0) {
					Log.i("CloudMessage", "循环KKKKK");
					AlarmInfo alarmInfo = (AlarmInfo) service.alarmInfoList.remove(0);
					new AlarmImageThread(this, alarmInfo, 0).start();
				}
			}
			break;
		case 3:
			service.showToast(R.drawable.tips_error, "报警图片下载失败，请手动查询!");
			break;
		}
	}

}
