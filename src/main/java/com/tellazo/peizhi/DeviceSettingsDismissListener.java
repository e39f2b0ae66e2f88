/*
 * Does nothing on click; an AlertDialog button still closes its dialog by itself.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class DeviceSettingsDismissListener implements DialogInterface.OnClickListener {
	final DeviceSettings settings;

	DeviceSettingsDismissListener(DeviceSettings s) {
		settings = s;
	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
