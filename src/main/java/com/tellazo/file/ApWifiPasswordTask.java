package com.tellazo.file;

class ApWifiPasswordTask implements Runnable {

	final ApWifiPassword pw;

	ApWifiPasswordTask(final ApWifiPassword pwd) {
		this.pw = pwd;
	}

	@Override
	public void run() {
		this.pw.sendWifiConfig();
	}

}
