/*
 * Finishes the LocalDeviceActivity it was built with when its view is clicked.
 */
package com.tellazo.file;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final LocalDeviceActivity activity;

	BackClickListener(LocalDeviceActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
