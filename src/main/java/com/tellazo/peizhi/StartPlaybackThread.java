package com.tellazo.peizhi;

import com.tellazo.Data;
import com.tellazo.DeviceInfo;
import com.tellazo.JNI;

class StartPlaybackThread extends Thread {

	final P2PConnectTask task;
	private final Integer progress;

	StartPlaybackThread(P2PConnectTask p2pconnecttask, Integer integer) {
		task = p2pconnecttask;
		progress = integer;
	}

	public void run() {
		// A length of 0 is treated as an error too. Playback begins at position 0 via cmd plus
		// eight zeros, the same format the seek thread uses.
		if (progress.intValue() > 0) {
			String s = (new StringBuilder(String.valueOf(task.player.cmd))).append(
					"00000000").toString();
			String s1 = JNI.cmdFromP2P(
					((DeviceInfo) Data.devices.get(task.player.position)).getP2pHandle(), 1,
					s, s.length());
			if (s1 != null && s1.contains("0001")) {
				task.player.videoThread = new VideoRenderThread(task.player);
				task.player.videoThread.running = true;
				task.player.videoThread.start();
			} else {
				task.player.messageHandler.sendMessage(task.player.messageHandler
						.obtainMessage(2));
			}
		} else {
			task.player.messageHandler.sendMessage(task.player.messageHandler
					.obtainMessage(2));
		}
	}
}
