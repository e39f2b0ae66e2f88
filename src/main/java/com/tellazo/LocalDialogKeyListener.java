/*
 * Dismisses the dialog it is attached to on any key event, key down or up, and returns false so
 * the event is not consumed.
 */
package com.tellazo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LocalDialogKeyListener implements DialogInterface.OnKeyListener {

	final AddLocalDeviceActivity activity;

	LocalDialogKeyListener(AddLocalDeviceActivity activity) {

		this.activity = activity;
		
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		dialog.dismiss();
		return false;
	}

}
