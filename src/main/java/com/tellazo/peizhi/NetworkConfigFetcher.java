/*
 * Runs off the UI thread to ask the device for its Wi-Fi list, appends entries to nc.wifiItems and
 * reports through nc.messageHandler: 1 for a failed check or null reply, 4 when the first field is
 * "0", and 3 once the list is filled.
 */
package com.tellazo.peizhi;

import android.util.Log;

import com.tellazo.Data;
import com.tellazo.JNI;

class NetworkConfigFetcher implements Runnable {

	final NetworkConfig nc;

	NetworkConfigFetcher(NetworkConfig networkconfig) {
		nc = networkconfig;
	}

	public void run() {
		// A nonzero check posts code 1, but the command below is still sent.
		if (JNI.P2PCheck(Data.devices.get(nc.devicePosition)
				.getP2pHandle()) != 0) {
			nc.messageHandler.sendMessage(nc.messageHandler
					.obtainMessage(1));
		}
		String s = JNI.cmdFromP2P(
				Data.devices.get(nc.devicePosition).getP2pHandle(), 1,
				"$00040027", 9);
		if (s != null) {
			Log.i("NetConfig", "reply= " + s);
			// Drops the first four characters of the reply and splits the rest on '#'. For
			// example, "2#a#b" adds "a" and "b" to wifiItems, which is appended to here and never
			// cleared.
			s = s.substring(4);
			Log.i("NetConfig", "content= " + s);
			String s1[] = s.split("#");
			if (s1[0].equals("0")) {
				nc.messageHandler.sendMessage(nc.messageHandler
						.obtainMessage(4));
			} else {
				for (int i = 1; i <= s1.length - 1; i++) {
					nc.wifiItems.add(s1[i]);
				}

				nc.messageHandler.sendMessage(nc.messageHandler
						.obtainMessage(3));
			}
		} else {
			nc.messageHandler.sendMessage(nc.messageHandler
					.obtainMessage(1));
		}
	}
}
