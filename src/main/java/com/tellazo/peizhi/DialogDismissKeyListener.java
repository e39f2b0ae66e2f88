/*
 * Dismisses the owning AlterSensorDialog's loading dialog on any key event and returns false, so
 * the key still reaches normal handling.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogDismissKeyListener implements DialogInterface.OnKeyListener {
	final AlterSensorDialog owner;

	DialogDismissKeyListener(AlterSensorDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		owner.loadingDialog.dismiss();
		return false;
    }
}
