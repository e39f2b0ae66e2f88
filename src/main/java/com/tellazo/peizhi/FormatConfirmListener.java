package com.tellazo.peizhi;

import android.content.DialogInterface;

class FormatConfirmListener implements DialogInterface.OnClickListener {
	final DeviceSettings settings;

	FormatConfirmListener(DeviceSettings s) {
		settings = s;
	}

	/**
	 * A click runs settings.formatDevice on a thread of its own, and the button index is ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		new Thread(settings::formatDevice).start();
	}
}
