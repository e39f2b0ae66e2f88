/*
 * Opens the Player activity when a device's snapshot is tapped and its port field reads "online",
 * passing the list position as the "position" extra. Any other port value shows a short toast
 * instead.
 */
package com.tellazo.file;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tellazo.DeviceInfo;
import com.tellazo.Player;

class DeviceClickListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	private final int position;

	DeviceClickListener(DeviceListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (((DeviceInfo) adapter.devices.get(position)).getPort().equals("online")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClass(adapter.context, Player.class);
			// Only the index is passed, not the DeviceInfo itself.
			intent.putExtra("position", position);
			adapter.context.startActivity(intent);
		} else {
			Toast.makeText(adapter.context, "设备不在线", Toast.LENGTH_SHORT).show();
		}
	}
}
