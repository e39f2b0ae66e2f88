/*
 * Runs JNI.recvAudioFromP2P on its own thread with the selected device's P2P handle and argument
 * 2.
 */
package com.tellazo;

/**
 * 从p2p接收音频数据
 */
class AudioRecvThread extends Thread {
	
	final Player player;

	AudioRecvThread(Player player) {
		this.player = player;
	}

	public void run() {
		JNI.recvAudioFromP2P(
				Data.devices.get(player.deviceIndex).getP2pHandle(), 2);
	}
}
