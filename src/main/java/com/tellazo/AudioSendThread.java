/*
 * Runs JNI.sendAudioToP2P on its own thread with the selected device's P2P handle and argument 3.
 */
package com.tellazo;

/**
 * 发送音频数据
 */
class AudioSendThread extends Thread {
	
	final Player player;

	AudioSendThread(Player player) {
		this.player = player;
	}

	public void run() {
		JNI.sendAudioToP2P(
				Data.devices.get(player.deviceIndex).getP2pHandle(), 3);
	}
}
