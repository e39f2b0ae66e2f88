/*
 * Dismisses the dialog it is attached to on any key event, down or up alike, and returns false so
 * the key is not consumed.
 */
package com.tellazo.friends;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShareRequestKeyListener implements DialogInterface.OnKeyListener{
	final ShareRequestHandler handler;
	
	ShareRequestKeyListener (ShareRequestHandler requestHandler){
		this.handler = requestHandler;
	}
    
    @Override  
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
		dialog.dismiss();
		return false;
    }
}
