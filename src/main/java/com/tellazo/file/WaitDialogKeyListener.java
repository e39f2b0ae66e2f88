/*
 * Closes the loading dialog on any key event, both down and up. Returning false lets the dialog go
 * on with its default key handling.
 */
package com.tellazo.file;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WaitDialogKeyListener implements DialogInterface.OnKeyListener {
	final UserNameDialog dialog;

	WaitDialogKeyListener(final UserNameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		this.dialog.waitDialog.dismiss();
		return false;
	}
}
