/*
 * Turns message codes from background work into UI feedback on this handler's thread. Code 20
 * reports a network error, 21 to 24 report arm or disarm success or failure, and 25 to 31 report
 * other results. Code 32 builds the fragment's alertDialog from alertBuilder and shows it. Codes
 * 21 and 23 also refresh fragment.adapter when it is set so rows redraw the new arm state, and
 * codes outside the switch are ignored.
 */
package com.tellazo.file;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
	final DeviceFragment fragment;

	ToastHandler(DeviceFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 20:
			Toast.makeText(fragment.getContext(), "网络错误", Toast.LENGTH_SHORT).show();

			break;
		case 21:
			// The null check lets a success message arrive before the list adapter exists.
			if (fragment.adapter != null)
				fragment.adapter.notifyDataSetChanged();
			Toast.makeText(fragment.getContext(), "布防成功", Toast.LENGTH_SHORT).show();
			break;
		case 22:
			Toast.makeText(fragment.getContext(), "布防失败", Toast.LENGTH_SHORT).show();
			break;
		case 23:
			if (fragment.adapter != null)
				fragment.adapter.notifyDataSetChanged();
			Toast.makeText(fragment.getContext(), "撤防成功", Toast.LENGTH_SHORT).show();
			break;
		case 24:
			Toast.makeText(fragment.getContext(), "撤防失败", Toast.LENGTH_SHORT).show();
			break;
		case 25:
			Toast.makeText(fragment.getContext(), "打开成功", Toast.LENGTH_SHORT).show();
			break;
		case 26:
			Toast.makeText(fragment.getContext(), "打开失败", Toast.LENGTH_SHORT).show();
			break;
		case 27:
			Toast.makeText(fragment.getContext(), "关闭成功", Toast.LENGTH_SHORT).show();
			break;
		case 28:
			Toast.makeText(fragment.getContext(), "设备连接失败！！！", Toast.LENGTH_SHORT).show();
			break;
		case 29:
			Toast.makeText(fragment.getContext(), "获取成功", Toast.LENGTH_SHORT).show();
			break;
		case 30:
			Toast.makeText(fragment.getContext(), "获取失败", Toast.LENGTH_SHORT).show();
			break;
		case 31:
			Toast.makeText(fragment.getContext(), "未搜索到任何开关", Toast.LENGTH_SHORT).show();
			break;
		case 32:
			// Each message creates a new dialog from the builder and replaces the fragment's
			// reference to the previous one.
			fragment.alertDialog = fragment.alertBuilder.create();
			fragment.alertDialog.show();
			break;

		}
	}
}
