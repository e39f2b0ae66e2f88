/*
 * Shows a loading dialog that a key press dismisses, then asks CaptureActivity to send the share
 * request.
 */
package com.zxing.activity;

import android.content.DialogInterface;

import com.tellazo.util.LoadingDialog;

class ShareClickListener implements DialogInterface.OnClickListener{
	
	final CaptureActivity activity;
	
	ShareClickListener(CaptureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// progressDialog is replaced on each click, so CaptureResultHandler dismisses the newest
		// one.
		activity.progressDialog = new LoadingDialog(activity, "正在请求分享");
		activity.progressDialog.show();
		activity.progressDialog.setOnKeyListener(new ShareKeyListener(this));
		activity.requestShare();			
	}

}
