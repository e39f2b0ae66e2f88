/*
 * Applies each tick on the dialog's thread: a positive seconds value updates the label, and zero
 * or less closes the dialog.
 */
package com.tellazo.util;

import android.os.Handler;
import android.os.Message;

 class CountDownHandler extends Handler {
	
	
	final CountDownDialog countDownDialog;

	 CountDownHandler( CountDownDialog dialog) {
		countDownDialog = dialog;
	}

	public void handleMessage(Message msg) {
		
		if (msg.what > 0) {
			
			countDownDialog.timeText.setText(msg.what + "秒后完成重启");
		} else {
			
			countDownDialog.stopCountDown();
		}
	}

}
