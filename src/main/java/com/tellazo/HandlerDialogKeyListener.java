/*
 * Closes the dialog it is set on at any key event, key down or up, and returns false so the event
 * is not consumed.
 */
package com.tellazo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class HandlerDialogKeyListener implements DialogInterface.OnKeyListener {
	
	final LocalAddHandler handler;	
	
	HandlerDialogKeyListener(LocalAddHandler handler){
		this.handler = handler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		dialog.dismiss();
		return false;
	}

}
