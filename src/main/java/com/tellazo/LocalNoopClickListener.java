/*
 * Button click listener that takes no action when clicked. It keeps the activity it is built with.
 */
package com.tellazo;

import android.content.DialogInterface;

class LocalNoopClickListener implements DialogInterface.OnClickListener {
	
	final AddLocalDeviceActivity activity;
	
	LocalNoopClickListener(AddLocalDeviceActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
