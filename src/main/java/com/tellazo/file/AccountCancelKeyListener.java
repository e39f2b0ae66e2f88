/*
 * Dismisses the manager's progress dialog on any key event delivered to the dialog, and returns
 * false so the dialog still handles the key.
 */
package com.tellazo.file;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AccountCancelKeyListener implements DialogInterface.OnKeyListener {
    final AccountManager manager;

    AccountCancelKeyListener(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        this.manager.progressDialog.dismiss();
        return false;
    }
}
