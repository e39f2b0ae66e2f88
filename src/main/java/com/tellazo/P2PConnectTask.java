/*
 * Checks, and repairs if needed, the P2P link to the player's device in the background, then
 * starts playback threads on the UI thread. doInBackground verifies the stored handle, reconnects
 * by username when needed, and probes the device with command strings; replies count as success
 * only if they contain "0001". onPostExecute turns the 1 or -1 result into either failure message
 * 6 or freshly started render and receive threads.
 */
package com.tellazo;

import android.os.AsyncTask;

class P2PConnectTask extends AsyncTask<Integer, Void, Integer> {
	
	final Player player;
	
	P2PConnectTask(Player player) {
        super();
        this.player = player;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		int ret = JNI.P2PCheck(Data.devices.get(player.deviceIndex).getP2pHandle());
		
		System.out.println("ret = " + ret);
		
		// A nonzero check result means the stored handle is unusable, so a new connection is
		// opened. A negative handle marks the device offline.
		if (0 != ret) {
			ret = JNI.P2Pconnect(Data.devices.get(player.deviceIndex).getUsername());// 重新连接
			if (ret < 0) {
				Data.devices.get(player.deviceIndex).setP2pHandle(-1);
				Data.devices.get(player.deviceIndex).setPort("offline");
				return -1;
			} else
				Data.devices.get(player.deviceIndex).setP2pHandle(ret);
		}
		String strRet = JNI.cmdFromP2P(Data.devices.get(player.deviceIndex).getP2pHandle(), 1, "$00040070", 9);
		// A null reply or one without "0001" gets one disconnect-and-reconnect retry before the
		// probe is sent again.
		if (strRet == null|| !(strRet.contains("0001"))) {
			JNI.P2PDisconnect(Data.devices.get(player.deviceIndex).getP2pHandle());
			
			ret = JNI.P2Pconnect(Data.devices.get(player.deviceIndex).getUsername());// 重新连接
			if (ret < 0) {
				return -1;
			} else
				Data.devices.get(player.deviceIndex).setP2pHandle(ret);
		}
		strRet = JNI.cmdFromP2P(Data.devices.get(player.deviceIndex).getP2pHandle(), 1, "$00040070", 9);

		if (strRet != null && strRet.contains("0001")) {
			// The same reply also picks the audio codec for AudioRecordThread.
			player.useG726 = strRet.contains("G726");

			strRet = JNI.cmdFromP2P(Data.devices.get(player.deviceIndex).getP2pHandle(), 1, "$00040921", 9);
			if (strRet != null && strRet.contains("0001"))
				return 1;
			else
				return -1;
		} else {
			return -1;
		}
	}
	
	@Override
	protected void onPostExecute(Integer ret) {
		player.bufferDialog.setCancelable(true);
		
		if (0 > ret)// 连接、检测失败
			this.player.handler.sendMessage(this.player.handler.obtainMessage(6));
		else {// 连接、检测成功
			this.player.quality = "smooth";
			// The render thread starts before the receive thread, drawing into sdFrame at "smooth"
			// quality, and the receiver reads channel 0.
			this.player.renderThread = new VideoPlayThread(this.player);// 启动解码播放线程
			this.player.renderThread.running = true;
			this.player.renderThread.frameBitmap = this.player.sdFrame;
			this.player.renderThread.start();
			this.player.receiveThread = new VideoReceiveThread(this.player);// 启动接收视频线程
			this.player.receiveThread.channel = 0;
			this.player.receiveThread.start();
		}
	}
}
