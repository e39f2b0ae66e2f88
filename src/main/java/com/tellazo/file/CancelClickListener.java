/*
 * Negative button of the update prompt, which closes the dialog without starting any download.
 */
package com.tellazo.file;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AccountHandler handler;

    CancelClickListener(AccountHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
