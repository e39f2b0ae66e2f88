package com.tellazo.peizhi;

import com.tellazo.Data;
import com.tellazo.DeviceInfo;
import com.tellazo.JNI;

class SearchVideoConnectRunnable implements Runnable {

	final SearchVideo adapter;

	SearchVideoConnectRunnable(SearchVideo searchvideodevice) {
		adapter = searchvideodevice;
	}

	/**
	 * Message 3 goes out first. A handle of zero or less triggers a connect, and if it is still
	 * not positive, message 2 is sent and no search runs.
	 */
	public void run() {
		adapter.handler.sendMessage(adapter.handler.obtainMessage(3));
		if (((DeviceInfo) Data.devices.get(adapter.position)).getP2pHandle() <= 0) {
			((DeviceInfo) Data.devices.get(adapter.position)).setP2pHandle(JNI.P2Pconnect(((DeviceInfo) Data.devices.get(adapter.position)).getUsername()));
			if (((DeviceInfo) Data.devices.get(adapter.position)).getP2pHandle() <= 0) {
				adapter.handler.sendMessage(adapter.handler.obtainMessage(2));
			} else {
				adapter.searchVideos();
			}
		} else {
			adapter.searchVideos();
		}
	}
}
