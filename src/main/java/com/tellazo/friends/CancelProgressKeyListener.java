/*
 * Key listener for ShareList's cancel-share loading dialog: any key event dismisses
 * cancelLoadingDialog and returns false, so the event is not consumed.
 */
package com.tellazo.friends;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelProgressKeyListener implements android.content.DialogInterface.OnKeyListener{
    final CancelShareConfirmListener parent;
    CancelProgressKeyListener(CancelShareConfirmListener parent)
    {
    	this.parent=parent;
    }
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		parent.parent.adapter.activity.cancelLoadingDialog.dismiss();
		return false;
	}
}
