package com.tellazo.peizhi;

/**
 * Sends the Wi-Fi password to the device off the main thread; the result goes to the page's
 * handler.
 */
class WifiPasswordThread extends Thread {

	final NetworkConfigWifiPassword activity;

	WifiPasswordThread(NetworkConfigWifiPassword networkconfigwifipassword) {
		activity = networkconfigwifipassword;
	}

	public void run() {
		activity.connectWifi2();
	}
}
