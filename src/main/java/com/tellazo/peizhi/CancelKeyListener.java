/*
 * Dismisses the fragment's loading dialog on any key event and consumes it; nothing here stops the
 * query, whose later result still reaches the handler.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {
	AlarmPictureFragment fragment;

	public CancelKeyListener(AlarmPictureFragment instance) {
		fragment = instance;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		fragment.waitDialog.dismiss();
		return true;
	}
}
