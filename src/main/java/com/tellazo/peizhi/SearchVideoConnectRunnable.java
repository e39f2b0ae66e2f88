/*
 * Makes sure the device at video.position has a P2P handle before calling video.searchVideos(),
 * posting code 3 first and code 2 if connecting fails.
 */
package com.tellazo.peizhi;

import com.tellazo.Data;
import com.tellazo.JNI;

class SearchVideoConnectRunnable implements Runnable {

	final SearchVideo video;

	SearchVideoConnectRunnable(SearchVideo video) {
		this.video = video;
	}

	public void run() {
		video.handler.sendMessage(video.handler.obtainMessage(3));
		// Any handle of 0 or below counts as not connected, and the new value is stored even when
		// the connect fails.
		if (Data.devices.get(video.position).getP2pHandle() <= 0) {
			Data.devices.get(video.position).setP2pHandle(JNI.P2Pconnect(Data.devices.get(video.position).getUsername()));
			if (Data.devices.get(video.position).getP2pHandle() <= 0) {
				video.handler.sendMessage(video.handler.obtainMessage(2));
			} else {
				video.searchVideos();
			}
		} else {
			video.searchVideos();
		}
	}
}
