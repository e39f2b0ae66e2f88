/*
 * Dialog button handler for the sign-in screen that only dismisses the dialog that was clicked.
 */
package com.tellazo;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final SignInActivity activity;

	DismissClickListener(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		dialog.dismiss();
	}
}
