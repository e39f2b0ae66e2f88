package com.tellazo.file;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Runs on its looper's thread, so worker threads such as ArmTask post codes 20 to 32 here instead
 * of touching views directly.
 */
class ToastHandler extends Handler {
	final DeviceFragment activity;

	ToastHandler(DeviceFragment activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 20:
			Toast.makeText(activity.getContext(), "网络错误", Toast.LENGTH_SHORT).show();

			break;
		case 21:
			// Arm and disarm success refresh the list first so the changed password redraws;
			// adapter can still be null before the list is built.
			if (activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
			Toast.makeText(activity.getContext(), "布防成功", Toast.LENGTH_SHORT).show();
			break;
		case 22:
			Toast.makeText(activity.getContext(), "布防失败", Toast.LENGTH_SHORT).show();
			break;
		case 23:
			if (activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
			Toast.makeText(activity.getContext(), "撤防成功", Toast.LENGTH_SHORT).show();
			break;
		case 24:
			Toast.makeText(activity.getContext(), "撤防失败", Toast.LENGTH_SHORT).show();
			break;
		case 25:
			Toast.makeText(activity.getContext(), "打开成功", Toast.LENGTH_SHORT).show();
			break;
		case 26:
			Toast.makeText(activity.getContext(), "打开失败", Toast.LENGTH_SHORT).show();
			break;
		case 27:
			Toast.makeText(activity.getContext(), "关闭成功", Toast.LENGTH_SHORT).show();
			break;
		case 28:
			Toast.makeText(activity.getContext(), "设备连接失败！！！", Toast.LENGTH_SHORT).show();
			break;
		case 29:
			Toast.makeText(activity.getContext(), "获取成功", Toast.LENGTH_SHORT).show();
			break;
		case 30:
			Toast.makeText(activity.getContext(), "获取失败", Toast.LENGTH_SHORT).show();
			break;
		case 31:
			Toast.makeText(activity.getContext(), "未搜索到任何开关", Toast.LENGTH_SHORT).show();
			break;
		case 32:
			// The dialog is rebuilt from alertBuilder on every message 32.
			activity.alertDialog = activity.alertBuilder.create();
			activity.alertDialog.show();
			break;

		}
	}
}
