/*
 * A click listener that does nothing; an AlertDialog still dismisses itself after a button click.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class DeviceSettingsCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final DeviceSettings settings;

	DeviceSettingsCancelListener(DeviceSettings s) {
		settings = s;
	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
