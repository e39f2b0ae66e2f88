/*
 * Finishes CaptureActivity whenever any button of the dialog it is attached to is clicked.
 */
package com.zxing.activity;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener{

	final CaptureActivity activity;
	
	DialogFinishListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();	
	}
}
