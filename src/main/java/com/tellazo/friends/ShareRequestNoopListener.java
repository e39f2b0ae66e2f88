/*
 * A dialog button listener with an empty body, for a button that needs no action beyond the click.
 */
package com.tellazo.friends;

import android.content.DialogInterface;

class ShareRequestNoopListener implements DialogInterface.OnClickListener
{
	final ShareRequest request;
    
	ShareRequestNoopListener (ShareRequest request){
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
