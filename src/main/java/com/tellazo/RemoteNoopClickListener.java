/*
 * Button click listener that takes no action when clicked. It keeps the activity it is built with.
 */
package com.tellazo;

import android.content.DialogInterface;

class RemoteNoopClickListener implements DialogInterface.OnClickListener {
	
	final AddRemoteDeviceActivity activity;
	RemoteNoopClickListener(AddRemoteDeviceActivity activity){
		this.activity = activity;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
