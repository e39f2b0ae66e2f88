/*
 * Key listener on ShareList's loading dialog: any key event, down or up, dismisses loadingDialog
 * and returns false.
 */
package com.tellazo.friends;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShareListKeyListener implements android.content.DialogInterface.OnKeyListener{
    final ShareList activity;
    ShareListKeyListener(ShareList activity)
    {
        this.activity = activity;
       
    }
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		activity.loadingDialog.dismiss();
		return false;
	}
}
