/*
 * A TimerTask that, each time it runs, sends the search-AP-device broadcast and then opens
 * AddDeviceActivity. Both steps go through the activity held by the ConfigResultHandler it was
 * given.
 */
package com.tellazo.file;

import android.content.Intent;
import android.util.Log;

import com.tellazo.AddDeviceActivity;

import java.util.TimerTask;

class SearchDeviceTask extends TimerTask {
	final ConfigResultHandler host;

	SearchDeviceTask(final ConfigResultHandler host) {
		super();
		this.host = host;
	}

	@Override
	public void run() {
		Log.i("ApWifiPassword", "sendBroadcast");

		Intent intent = new Intent();
		intent.setAction("com.tellazo.action.search.ap.device");
		// The broadcast is sent before AddDeviceActivity starts.
		this.host.activity.sendBroadcast(intent);

		Intent toIt = new Intent(this.host.activity, AddDeviceActivity.class);
		this.host.activity.startActivity(toIt);

	}
}
