/*
 * Dismisses the add-device loading dialog on any key event and returns false, leaving the event
 * unconsumed.
 */
package com.zxing.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AddDeviceKeyListener implements DialogInterface.OnKeyListener{

	final AddDeviceClickListener parent;
	
	AddDeviceKeyListener(AddDeviceClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
		dialog.dismiss();
		return false;
	}

}
