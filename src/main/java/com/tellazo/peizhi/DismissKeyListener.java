/*
 * Key listener for a dialog shown by AlterDeviceName.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener
{
    final AlterDeviceName owner;

    DismissKeyListener(AlterDeviceName alterDeviceName)
    {
        owner = alterDeviceName;
    }
	@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		  // 不管是哪个按键，都让对话框消失
			dialog.dismiss();
			// Returning false leaves the key event unconsumed, so the dialog's own key handling
			// still runs after the dismiss.
			return false;
	}
}
