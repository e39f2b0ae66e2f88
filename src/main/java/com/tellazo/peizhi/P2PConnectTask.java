/*
 * Connects to the device at player.position in the background and asks it, with player.cmd0, for a
 * number. Back on the UI thread, it either posts error code 2 or sets that number as the seek bar
 * maximum and starts StartPlaybackThread.
 */
package com.tellazo.peizhi;

import android.os.AsyncTask;

import com.tellazo.Data;
import com.tellazo.JNI;

class P2PConnectTask extends AsyncTask {

	final LuxiangPlayer player;

	P2PConnectTask(LuxiangPlayer playerdevice) {
		player = playerdevice;
	}

	/**
	 * A negative connect result marks the device offline with handle -1. The reply must contain
	 * "0001" and have only digits after its eighth character: "ABCD00010120" gives "0120", so 120.
	 */
	protected Integer connectInBackground(Integer integer[]) {
		if (JNI.P2PCheck(Data.devices.get(player.position).getP2pHandle()) != 0) {
			int i = JNI.P2Pconnect(Data.devices.get(player.position)
					.getUsername());
			if (i < 0) {
				Data.devices.get(player.position).setP2pHandle(-1);
				Data.devices.get(player.position).setPort("offline");
				return Integer.valueOf(-1);
			}
			Data.devices.get(player.position).setP2pHandle(i);
		}
		String s = JNI.cmdFromP2P(Data.devices.get(player.position)
				.getP2pHandle(), 1, player.cmd0, player.cmd0.length());
		if (s == null || !s.contains("0001")) {
			return Integer.valueOf(-1);
		}
		String s1 = s.substring(8);
		if (s1.matches("[0-9]+") && !s1.equals("")) {
			return Integer.valueOf(s1);
		} else {
			return Integer.valueOf(-1);
		}
	}

	protected void handleResult(Integer integer) {
		// Runs on the UI thread through onPostExecute, and the buffer dialog becomes cancelable
		// again whether or not the connection worked.
		player.bufferTask = null;
		System.out.println(integer.intValue());
		player.bufferDialog.setCancelable(true);
		if (integer.intValue() < 0) {
			player.messageHandler.sendMessage(player.messageHandler
					.obtainMessage(2));
		} else {
			// Each rendered frame later adds 1 to the seek bar, so this maximum bounds the
			// progress. A result of 0 passes this check, but StartPlaybackThread then posts code
			// 2.
			player.progressSeekBar.setMax(integer);
			(new StartPlaybackThread(this, integer)).start();
		}
	}

	protected Object doInBackground(Object... aobj) {
		// The argument is ignored by connectInBackground.
		return connectInBackground(null);
	}

	protected void onPostExecute(Object obj) {
		handleResult((Integer) obj);
	}
}
