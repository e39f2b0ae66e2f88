/*
 * Dismisses the activity's loading dialog on any key event, returning false so the dialog still
 * processes the key itself.
 */
package com.tellazo.file;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnKeyListener implements DialogInterface.OnKeyListener {
    final TagShipsActivity activity;

    DismissOnKeyListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        this.activity.loadingDialog.dismiss();
        return false;
    }
}
