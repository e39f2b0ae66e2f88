/*
 * Sends the seek bar position to the device and restarts video rendering if the device accepts it,
 * or posts error code 2.
 */
package com.tellazo.peizhi;

import com.tellazo.Data;
import com.tellazo.JNI;

class SeekCommandThread extends Thread {

	final ProgressSeekListener listener;

	SeekCommandThread(ProgressSeekListener progressseeklistener) {
		listener = progressseeklistener;
	}

	public void run() {
		listener.player.bufferDialog.setCancelable(true);
		// Zero-padded to eight digits, so progress 42 becomes "00000042" after player.cmd.
		String progress = String.format("%08d", listener.player.progressSeekBar.getProgress());
		String request = listener.player.cmd + progress;
		String reply = JNI.cmdFromP2P(
				Data.devices.get(listener.player.position).getP2pHandle(), 1, request, request
						.length());
		// Only video restarts here. The previous VideoRenderThread left playing true, so the first
		// new frame posts code 1, which starts audio and dismisses the dialog.
		if (reply != null && reply.contains("0001")) {
			listener.player.videoThread = new VideoRenderThread(listener.player);
			listener.player.videoThread.running = true;
			listener.player.videoThread.start();
		} else {
			listener.player.messageHandler.sendMessage(listener.player.messageHandler.obtainMessage(2));
		}
	}
}
