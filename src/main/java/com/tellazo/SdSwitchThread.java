/*
 * Moves playback to the "sd" stream on a background thread. After sending the switch command, it
 * pauses reception and joins the old receive thread, then stops and joins the old render thread.
 * Next it starts a new VideoPlayThread drawing into sdFrame and makes the buffering dialog
 * cancellable. Finally it starts a VideoReceiveThread on channel 7.
 */
package com.tellazo;

class SdSwitchThread extends Thread {
	
	final QualityClickListener qualityClickListener;
	SdSwitchThread(QualityClickListener qualityClickListener) {
		this.qualityClickListener = qualityClickListener;
	}

	@Override
	public void run() {
		String qualityStr = JNI.cmdFromP2P(
				Data.devices.get(qualityClickListener.player.deviceIndex).getP2pHandle(), 1, "$00040922", 9);
		// A missing reply is reported with message 6 only when P2PCheck also returns nonzero;
		// either way the switch goes on.
		if (null == qualityStr
				&& JNI.P2PCheck(
						Data.devices.get(qualityClickListener.player.deviceIndex).getP2pHandle()) != 0)
			qualityClickListener.player.handler.sendMessage(qualityClickListener.player.handler.obtainMessage(6));// 网络可能错误

		JNI.pauseRecvVencFromP2P(Data.devices.get(qualityClickListener.player.deviceIndex).getP2pHandle());
		try {
			qualityClickListener.player.receiveThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if(qualityClickListener.player.renderThread != null){
			qualityClickListener.player.renderThread.running = false;// 关闭前一个线程
			try {
				qualityClickListener.player.renderThread.join();// 防止两个线程同时存在
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		qualityClickListener.player.renderThread = new VideoPlayThread(qualityClickListener.player);// 解码线程
		qualityClickListener.player.renderThread.running = true;// 开关
		qualityClickListener.player.renderThread.frameBitmap = qualityClickListener.player.sdFrame;
		qualityClickListener.player.renderThread.start();// 启动
		
		qualityClickListener.player.bufferDialog.setCancelable(true);
		
		qualityClickListener.player.receiveThread = new VideoReceiveThread(qualityClickListener.player);//接收码流线程
		qualityClickListener.player.receiveThread.channel = 7;
		qualityClickListener.player.receiveThread.start();
	}
}
