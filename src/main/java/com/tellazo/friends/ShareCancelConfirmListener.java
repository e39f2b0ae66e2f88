/*
 * Dialog button listener that calls ShareCancel.cancelShare on any click, without checking which
 * button index was pressed.
 */
package com.tellazo.friends;

import android.content.DialogInterface;

class ShareCancelConfirmListener implements DialogInterface.OnClickListener{
	
    final ShareCancel owner;
    
    ShareCancelConfirmListener(ShareCancel owner)
    {
    	this.owner=owner;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		owner.cancelShare();
		
	}
	
}
