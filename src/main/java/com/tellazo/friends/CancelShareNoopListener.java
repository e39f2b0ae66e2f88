/*
 * Negative-button handler of the cancel-share confirmation; AlertDialog closes itself on the
 * click, so nothing else is done.
 */
package com.tellazo.friends;

import android.content.DialogInterface;

class CancelShareNoopListener implements android.content.DialogInterface.OnClickListener{
    final CancelShareClickListener parent;
    CancelShareNoopListener(CancelShareClickListener parent)
    {
        super();
        this.parent = parent;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
