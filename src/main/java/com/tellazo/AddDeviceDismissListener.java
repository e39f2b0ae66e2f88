/*
 * Click handler that only closes the add-device activity's progress dialog.
 */
package com.tellazo;

import android.view.View;

class AddDeviceDismissListener implements View.OnClickListener {
	final AddDeviceActivity activity;

	AddDeviceDismissListener(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
	}
}
