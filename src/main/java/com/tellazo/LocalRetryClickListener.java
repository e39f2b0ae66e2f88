package com.tellazo;

import android.content.DialogInterface;

/**
 * Posts code 5, which shows the loading dialog and sends the share request.
 */
class LocalRetryClickListener implements DialogInterface.OnClickListener {
	
	final AddLocalDeviceActivity activity;	
	
	LocalRetryClickListener(AddLocalDeviceActivity activity) {		
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.handler.sendMessage(activity.handler.obtainMessage(5));
	}

}
