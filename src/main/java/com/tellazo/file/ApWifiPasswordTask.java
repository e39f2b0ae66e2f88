/*
 * A Runnable that, when run, calls sendWifiConfig on the ApWifiPassword it was built with.
 */
package com.tellazo.file;

class ApWifiPasswordTask implements Runnable {

	final ApWifiPassword activity;

	ApWifiPasswordTask(final ApWifiPassword activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.sendWifiConfig();
	}

}
