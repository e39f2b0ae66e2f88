package com.tellazo.peizhi;

import android.content.DialogInterface;

class FlipConfirmListener implements DialogInterface.OnClickListener {
	final DeviceSettings settings;

	FlipConfirmListener(DeviceSettings s) {
		settings = s;
	}

	/**
	 * A click runs settings.flipImage on a thread of its own, and the button index is ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		new Thread(settings::flipImage).start();
	}
}
