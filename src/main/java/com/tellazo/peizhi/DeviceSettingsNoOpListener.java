/*
 * Empty click handler for a DeviceSettings dialog button; the AlertDialog closes itself
 * regardless.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class DeviceSettingsNoOpListener implements DialogInterface.OnClickListener {

	final DeviceSettings settings;

	DeviceSettingsNoOpListener(DeviceSettings s) {
		settings = s;
	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
