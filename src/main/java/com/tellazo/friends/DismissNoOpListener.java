/*
 * Dialog button listener that keeps a ShareCancel reference but takes no action when a button is
 * clicked.
 */
package com.tellazo.friends;

import android.content.DialogInterface;

class DismissNoOpListener implements DialogInterface.OnClickListener{
	
    final ShareCancel owner;
    
    DismissNoOpListener(ShareCancel owner)
    {
    	this.owner=owner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
