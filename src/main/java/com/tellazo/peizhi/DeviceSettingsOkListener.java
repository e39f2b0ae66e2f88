package com.tellazo.peizhi;

import android.content.DialogInterface;

class DeviceSettingsOkListener implements
		android.content.DialogInterface.OnClickListener {
	final DeviceSettings settings;

	DeviceSettingsOkListener(DeviceSettings s) {
		settings = s;
	}

	public void onClick(DialogInterface dialog, int which) {
		// A click calls settings.rebootDevice, and the button index is ignored.
		settings.rebootDevice();
	}
}
