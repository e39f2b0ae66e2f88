/*
 * A dialog click listener whose onClick does nothing, whatever button is clicked.
 */
package com.zxing.activity;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener{

	final CaptureActivity activity;
	
	EmptyClickListener(CaptureActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {}

}
