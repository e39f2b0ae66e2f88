package com.tellazo.peizhi;

import android.content.DialogInterface;

class DeviceSettingsConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final DeviceSettings settings;

	DeviceSettingsConfirmListener(DeviceSettings s) {
		settings = s;
	}

	/**
	 * A click calls settings.sendSettingsRequest, and the button index is ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		settings.sendSettingsRequest();
	}
}
