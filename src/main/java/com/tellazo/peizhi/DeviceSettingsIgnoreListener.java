/*
 * Ignores the click entirely; the AlertDialog's own button handling still dismisses the dialog
 * afterwards.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class DeviceSettingsIgnoreListener implements
		android.content.DialogInterface.OnClickListener {
	final DeviceSettings settings;

	DeviceSettingsIgnoreListener(DeviceSettings s) {
		settings = s;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}
}
