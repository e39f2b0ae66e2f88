/*
 * On the confirm click, posts code 6 so the handler shows the share loading dialog, then sends the
 * share request from the click callback.
 */
package com.tellazo;

import android.content.DialogInterface;

class RemoteShareConfirmClickListener implements DialogInterface.OnClickListener {
	
	final AddRemoteDeviceActivity activity;
	
	RemoteShareConfirmClickListener(AddRemoteDeviceActivity activity) {		
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {		
			
		// The code is queued, not run here, so the loading dialog appears after this click handler
		// returns.
		activity.handler.sendMessage(activity.handler.obtainMessage(6));		
		activity.sendShareRequest();		
	}

}
