/*
 * Positive button of the up-to-date dialog. With an empty body, closing is left to the
 * AlertDialog's own dismissal after a click.
 */
package com.tellazo.file;

import android.content.DialogInterface;

class ReturnClickListener implements DialogInterface.OnClickListener {
    final AccountHandler handler;

    ReturnClickListener(AccountHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
