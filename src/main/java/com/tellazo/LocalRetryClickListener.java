package com.tellazo;

import android.content.DialogInterface;

/**
 * Resends the share request when the dialog button is pressed.
 */
class LocalRetryClickListener implements DialogInterface.OnClickListener {
	
	final AddLocalDeviceActivity activity;	
	
	LocalRetryClickListener(AddLocalDeviceActivity activity) {		
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
		activity.sendShareRequest();
	}

}
