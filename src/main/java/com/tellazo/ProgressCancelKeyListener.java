/*
 * Key listener for the version-check loading dialog. Any key event dismisses the dialog, and
 * returning false leaves the event unconsumed, so default handling still runs.
 */
package com.tellazo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressCancelKeyListener implements DialogInterface.OnKeyListener {

    final MessagesMenuClickListener parent;

    ProgressCancelKeyListener(MessagesMenuClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        parent.activity.progressDialog.dismiss();
        return false;
    }
    
    
}
