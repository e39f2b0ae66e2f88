/*
 * Closes the NetworkConfig screen when the attached view is clicked.
 */
package com.tellazo.peizhi;

import android.view.View;

class NetworkConfigFinishClickListener implements android.view.View.OnClickListener {

	final NetworkConfig config;

	NetworkConfigFinishClickListener(NetworkConfig networkconfig) {
		config = networkconfig;
	}

	public void onClick(View view) {
		config.finish();
	}
}
