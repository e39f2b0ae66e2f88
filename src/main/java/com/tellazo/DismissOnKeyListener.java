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
	public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
		paramDialogInterface.dismiss();
		Log.i(fragment.logTag, ">>>>> ymlTcp.disConnect()");
		return false;
	}
}
