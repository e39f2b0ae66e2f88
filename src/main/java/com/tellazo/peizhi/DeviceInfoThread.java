package com.tellazo.peizhi;

/**
 * Queries the device information off the main thread; the result goes to the settings handler.
 */
class DeviceInfoThread extends Thread {

	final DeviceSettings settings;

	DeviceInfoThread(DeviceSettings s) {
		settings = s;
	}

	public void run() {
		settings.queryDeviceInfo();
	}
}
