package com.tellazo.peizhi;

import com.tellazo.Data;
import com.tellazo.DeviceInfo;
import com.tellazo.JNI;

class SeekCommandThread extends Thread {

	final ProgressSeekListener listener;

	SeekCommandThread(ProgressSeekListener progressseeklistener) {
		listener = progressseeklistener;
	}

	/**
	 * Sends cmd plus the progress zero-padded to eight digits; progress 42 gives cmd + "00000042".
	 * Video restarts only if the reply contains "0001", otherwise message 2 follows.
	 */
	public void run() {
		listener.player.bufferDialog.setCancelable(true);
		String s = String.format("%08d", new Object[] { Integer.valueOf(listener.player.progressSeekBar
				.getProgress()) });
		String s1 = (new StringBuilder(String.valueOf(listener.player.cmd))).append(s).toString();
		String s2 = JNI.cmdFromP2P(
				((DeviceInfo) Data.devices.get(listener.player.position)).getP2pHandle(), 1, s1, s1
						.length());
		if (s2 != null && s2.contains("0001")) {
			listener.player.videoThread = new VideoRenderThread(listener.player);
			listener.player.videoThread.running = true;
			listener.player.videoThread.start();
		} else {
			listener.player.messageHandler.sendMessage(listener.player.messageHandler.obtainMessage(2));
		}
	}
}
