/*
 * Runs one blocking native receive call for the player device's P2P handle. channel must be set
 * before start().
 */
package com.tellazo;

// 接收视频线程
class VideoReceiveThread extends Thread {
	
	final Player player;

	int channel;

	VideoReceiveThread(Player player) {
        super();
        this.player = player;
	}

	@Override
	public void run() {
		JNI.recvVencFromP2P(Data.devices.get(player.deviceIndex).getP2pHandle(), channel);
	}
}
