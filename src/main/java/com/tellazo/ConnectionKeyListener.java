/*
 * On any key event in a GetBackPassword dialog, closes the dialog, writes a log line and
 * re-enables the owner's sure button.
 */
package com.tellazo;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class ConnectionKeyListener implements DialogInterface.OnKeyListener {
	final GetBackPassword owner;

	ConnectionKeyListener(GetBackPassword owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		dialog.dismiss();
		Log.i(owner.TAG, ">>>>> ymlTcp.disConnect()");
		owner.sureButton.setEnabled(true);
		// Returning false leaves the key event unconsumed, so the dialog's default key handling
		// still runs.
		return false;
	}
}
