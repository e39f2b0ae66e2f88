/*
 * Joins the Wi-Fi network from the add-device screen's scan result, then checks the activity's
 * connected flag once a second. After 15 failed checks it posts message 4 to that activity's
 * handler and stops waiting.
 */
package com.tellazo;

import android.net.wifi.WifiConfiguration;

class WifiConnectThread extends Thread {

    final AddDeviceHandler owner;

    WifiConnectThread(AddDeviceHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
	public void run() {
		int tryTimes = 0;
		WifiConfiguration wifiConfiguration = owner.activity
				.createWifiConfiguration(owner.activity.scanResult.SSID);
		int netID = owner.activity.wifiManager
				.addNetwork(wifiConfiguration);
		owner.activity.wifiManager.enableNetwork(netID, true);
		// wait up to 15 seconds for the connection
		while (!owner.activity.connected) {
			if (tryTimes == 15) {
				owner.activity.handler
						.sendMessage(owner.activity.handler
								.obtainMessage(4));
				break;
			}
			tryTimes++;
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
