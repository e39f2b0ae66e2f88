package com.tellazo.peizhi;

import android.content.DialogInterface;

class RebootConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final DeviceSettings settings;

	RebootConfirmListener(DeviceSettings s) {
		settings = s;
	}

	public void onClick(DialogInterface dialog, int which) {
		// A click runs settings.rebootDevice on a thread of its own, and the button index is ignored.
		new Thread(settings::rebootDevice).start();
	}
}
