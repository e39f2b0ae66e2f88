/*
 * Dismisses FirmwareUpdate's wait dialog on any key event and returns true, consuming the event so
 * no other key handling runs.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpgradeCancelKeyListener implements DialogInterface.OnKeyListener {
    final FirmwareUpdate owner;

    UpgradeCancelKeyListener(FirmwareUpdate owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        owner.waitDialog.dismiss();
        return true;
    }
}
