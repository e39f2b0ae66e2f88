/*
 * Key handler for the verification-code loading dialog. Any key event, down or up, closes the
 * dialog, and returning false leaves the event unconsumed.
 */
package com.tellazo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GetCodeKeyListener implements DialogInterface.OnKeyListener {
	final RegisterPhoneFragment fragment;

	GetCodeKeyListener(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		dialog.dismiss();
		return false;
	}
}
