/*
 * Key handler for the sign-in progress dialog. Only the back key closes the dialog and re-enables
 * the login button, and returning true consumes that key; every other key passes through.
 */
package com.tellazo;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class SignInKeyListener implements DialogInterface.OnKeyListener {
	final SignInActivity activity;

	SignInKeyListener(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}

		dialog.dismiss();
		Log.i("SignIn", "ymlTcp.disConnect()==================");
		activity.loginButton.setEnabled(true);

		return true;
	}
}
