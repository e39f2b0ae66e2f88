/*
 * Holds an AccountHandler, but its onClick body is empty, so a click uses neither the handler nor
 * the button index.
 */
package com.tellazo.file;

import android.content.DialogInterface;

class ErrorReturnClickListener implements DialogInterface.OnClickListener {
    final AccountHandler handler;

    ErrorReturnClickListener(AccountHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
