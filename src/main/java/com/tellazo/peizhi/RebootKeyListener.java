/*
 * Key listener for the reboot countdown dialog. A first Back press (repeat count 0) closes the
 * countdown and shows a toast saying the device is rebooting. Returns false, leaving the event
 * unconsumed.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

class RebootKeyListener implements DialogInterface.OnKeyListener {
    final FirmwareHandler owner;

    RebootKeyListener(final FirmwareHandler handler) {
        this.owner = handler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            owner.owner.rebootCountdown.dismiss();
            Toast.makeText(owner.owner, "请稍后，设备重启中", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
