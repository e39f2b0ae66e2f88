/*
 * Key handler for the registering loading dialog. Any key event closes the dialog, and returning
 * false leaves the event for other handlers.
 */
package com.tellazo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RegisterKeyListener implements DialogInterface.OnKeyListener {
	final RegisterPhoneFragment fragment;

	RegisterKeyListener(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		dialog.dismiss();
		return false;
	}
}
