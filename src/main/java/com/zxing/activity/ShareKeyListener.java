/*
 * Dismisses the share loading dialog on any key event and returns false, so the event stays
 * unconsumed.
 */
package com.zxing.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShareKeyListener implements DialogInterface.OnKeyListener{

	final ShareClickListener parent;
	
	ShareKeyListener(ShareClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
		dialog.dismiss();
		return false;
	}

}
