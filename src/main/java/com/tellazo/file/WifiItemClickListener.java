/*
 * Opens ApWifiPassword for one row of the Wi-Fi list and passes that network's SSID as the "ssid"
 * extra. The position is fixed when the row is bound, but results is read at click time.
 */
package com.tellazo.file;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.view.View;

class WifiItemClickListener implements View.OnClickListener {
	private final int position;
	final WifiListAdapter adapter;

	WifiItemClickListener(final WifiListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent(this.adapter.search, ApWifiPassword.class);
		intent.putExtra("ssid", ((ScanResult) this.adapter.results.get(this.position)).SSID);
		this.adapter.search.startActivity(intent);

	}
}
