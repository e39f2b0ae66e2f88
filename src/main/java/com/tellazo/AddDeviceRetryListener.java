/*
 * Retry click handler that closes the progress dialog first and then asks the add-device activity
 * to scan again.
 */
package com.tellazo;

import android.view.View;

class AddDeviceRetryListener implements View.OnClickListener {
	final AddDeviceActivity activity;

	AddDeviceRetryListener(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
		activity.retryScan();
	}
}
