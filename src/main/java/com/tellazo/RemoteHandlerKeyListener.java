/*
 * Closes the share loading dialog on any key event, key down or up, and returns false so the event
 * still propagates.
 */
package com.tellazo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RemoteHandlerKeyListener implements DialogInterface.OnKeyListener {
	
	final RemoteAddHandler handler;	
	
	RemoteHandlerKeyListener(RemoteAddHandler handler) {

		this.handler = handler;		
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		dialog.dismiss();
		return false;
	}

}
