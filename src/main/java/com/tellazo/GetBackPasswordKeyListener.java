/*
 * On any key event in its dialog, closes the dialog and re-enables the owner's get-code button.
 * Returning false lets the event continue to default handling.
 */
package com.tellazo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GetBackPasswordKeyListener implements DialogInterface.OnKeyListener {
	final GetBackPassword owner;

	GetBackPasswordKeyListener(GetBackPassword owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		dialog.dismiss();
		owner.getCodeButton.setEnabled(true);
		return false;
	}
}
