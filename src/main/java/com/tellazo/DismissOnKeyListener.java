/*
 * Lets a key event on the registration progress dialog close it. Each event dismisses the dialog
 * and logs under the fragment's tag, and returning false leaves the event unconsumed.
 */
package com.tellazo;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class DismissOnKeyListener implements DialogInterface.OnKeyListener {
	
	final RegisterEmailFragment fragment;

	DismissOnKeyListener(RegisterEmailFragment fragment) {
        super();
        this.fragment = fragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		dialog.dismiss();
		Log.i(fragment.logTag, ">>>>> ymlTcp.disConnect()");
		return false;
	}
}
