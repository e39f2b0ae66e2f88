package com.tellazo.peizhi;

import android.content.DialogInterface;

class DeviceSettingsActionListener implements DialogInterface.OnClickListener {
	final DeviceSettings settings;

	DeviceSettingsActionListener(DeviceSettings s) {
		settings = s;
	}

	/**
	 * A click runs settings.formatDevice on a thread of its own, and the button index is ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		new Thread(settings::formatDevice).start();
	}
}
