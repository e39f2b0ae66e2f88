/*
 * Finishes CaptureActivity when the view it is attached to is clicked.
 */
package com.zxing.activity;

import android.view.View;

class ViewFinishListener implements View.OnClickListener{

	final CaptureActivity activity;
	
	ViewFinishListener(CaptureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
