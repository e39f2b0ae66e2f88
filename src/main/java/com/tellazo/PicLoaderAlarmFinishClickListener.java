/*
 * Click listener that calls finish on the PicLoaderForAlarm it was built with, whichever view it
 * is attached to.
 */
package com.tellazo;

import android.view.View;

class PicLoaderAlarmFinishClickListener implements View.OnClickListener {

	final PicLoaderForAlarm loader;

	PicLoaderAlarmFinishClickListener(PicLoaderForAlarm loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void onClick(View v) {
		loader.finish();
	}

}
