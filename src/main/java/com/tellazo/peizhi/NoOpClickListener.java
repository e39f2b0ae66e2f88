/*
 * Dialog click listener with an empty body, so a button using it keeps only the dialog's default
 * dismiss behaviour.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class NoOpClickListener implements
        DialogInterface.OnClickListener {
    final FirmwareUpdate owner;

    NoOpClickListener(FirmwareUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
