/*
 * Opens NetworkConfigWifiPassword for the clicked Wi-Fi entry, passing its first '/' field as
 * "ssid", its second as "dec" and the adapter's device position.
 */
package com.tellazo.peizhi;

import android.content.Intent;
import android.view.View;

class WifiItemClickListener implements View.OnClickListener {

	final WifiListAdapter adapter;
	private final int position;

	WifiItemClickListener(WifiListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		// position indexes the list as it was sorted when the row was bound, and an entry without
		// a '/' throws here.
		String[] wifitext = adapter.wifiList.get(position).toString().split("/");
		String ssid = wifitext[0];
		String dec = wifitext[1];
		Intent intent = new Intent(adapter.context, NetworkConfigWifiPassword.class);
		intent.putExtra("position", adapter.devicePosition);
		intent.putExtra("dec", dec);
		intent.putExtra("ssid", ssid);
		// NEW_TASK is needed because adapter.context, being any Context, may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
