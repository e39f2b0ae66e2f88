/*
 * Starts playback from position zero once P2PConnectTask has a positive result, posting error code
 * 2 when the result is 0 or the command is rejected.
 */
package com.tellazo.peizhi;

import com.tellazo.Data;
import com.tellazo.JNI;

class StartPlaybackThread extends Thread {

	final P2PConnectTask task;
	private final Integer progress;

	StartPlaybackThread(P2PConnectTask p2pconnecttask, Integer integer) {
		task = p2pconnecttask;
		progress = integer;
	}

	public void run() {
		if (progress.intValue() > 0) {
			// The eight zeros use the same fixed-width position field that SeekCommandThread
			// formats, here pointing at the start.
			String request = task.player.cmd + "00000000";
			String reply = JNI.cmdFromP2P(
					Data.devices.get(task.player.position).getP2pHandle(), 1,
					request, request.length());
			// Only video is started here; audio follows when the first frame makes
			// VideoRenderThread post code 1.
			if (reply != null && reply.contains("0001")) {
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
