package com.tellazo.peizhi;

import android.content.DialogInterface;

class DeleteDeviceConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final DeviceSettings settings;

	DeleteDeviceConfirmListener(DeviceSettings s) {
		settings = s;
	}

	/**
	 * A click calls settings.sendDeleteRequest, and the button index is ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		settings.sendDeleteRequest();
	}
}
