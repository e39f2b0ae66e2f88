/*
 * Key listener for the reboot countdown dialog. Only the first back press, with a repeat count of
 * 0, closes the dialog and shows a wait toast. It returns false so the dialog also processes the
 * key.
 */
package com.tellazo.file;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

class RebootKeyListener implements DialogInterface.OnKeyListener {
    final ConfigResultHandler handler;

    RebootKeyListener(ConfigResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.handler.activity.rebootDialog.dismiss();
            Toast.makeText(this.handler.activity, "请稍后，设备重启中", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
