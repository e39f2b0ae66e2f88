/*
 * Runs on its own thread for AlarmReplayFragment: it posts code 3 to show the wait dialog, then
 * opens a P2P connection by the device's username when the stored handle is zero or negative and
 * stores the new handle. If the handle is still not above zero it posts code 2; otherwise it
 * queries the video list.
 */
package com.tellazo.peizhi;

import com.tellazo.Data;
import com.tellazo.JNI;

class DeviceConnectRunnable implements Runnable {
	AlarmReplayFragment fragment;
	
	public DeviceConnectRunnable(AlarmReplayFragment instance) {
		this.fragment = instance;
	}

	@Override
	public void run() {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(3));
		if(Data.devices.get(fragment.deviceIndex).getP2pHandle() <= 0) {
			Data.devices.get(fragment.deviceIndex).setP2pHandle(JNI.P2Pconnect(Data.devices.get(fragment.deviceIndex).getUsername()));
			if((Data.devices.get(fragment.deviceIndex).getP2pHandle() <= 0)) {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
			} else {
				fragment.queryVideoList();
			}
		} else {
		    fragment.queryVideoList();
		}
	}
}
