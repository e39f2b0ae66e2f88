/*
 * Handles the arm button. A device whose port reads "offline" is ignored. Otherwise JNI.P2PCheck
 * tests its P2P handle: a non-zero result posts message 28, and a zero result starts an ArmTask
 * thread, which sends the command away from the UI thread.
 */
package com.tellazo.file;

import android.util.Log;
import android.view.View;

import com.tellazo.DeviceInfo;
import com.tellazo.JNI;

class ArmButtonListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	private final int position;

	ArmButtonListener(DeviceListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	// 布防和撤防：设备不离线时先检查P2P连接，连接正常则在线程中发送布防或撤防指令。
	@Override
	public void onClick(View view) {
		Log.i(adapter.fragment.logTag, "++++++ 布防按钮");
		if (((DeviceInfo) adapter.devices.get(position)).getPort().equals("offline"))
			return;
		else {
			int ret = JNI.P2PCheck(((DeviceInfo) adapter.devices.get(position)).getP2pHandle());
			System.out.println("ret = " + ret);
			if (ret != 0) { // 设备连接不上后给出提示
				adapter.fragment.deviceHandler.sendMessage(adapter.fragment.deviceHandler.obtainMessage(28));
				return;
			} else
				new ArmTask(this, position).start();
		}
	}
}
