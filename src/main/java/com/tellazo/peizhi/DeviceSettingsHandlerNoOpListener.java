/*
 * Empty handler for the confirm button of the restart notice built by DeviceSettingsHandler; the
 * AlertDialog closes itself on click.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class DeviceSettingsHandlerNoOpListener implements
		android.content.DialogInterface.OnClickListener {
	final DeviceSettingsHandler owner;

	DeviceSettingsHandlerNoOpListener(DeviceSettingsHandler devicesettingshandler) {
		owner = devicesettingshandler;
	}

	public void onClick(DialogInterface d, int id) {
	}
}
