/*
 * On any key event it closes the AlterDevicePassword dialog, re-enables sureButton and returns
 * false, which leaves the event to default handling.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PasswordKeyListener implements android.content.DialogInterface.OnKeyListener {
    final AlterDevicePassword owner;

    PasswordKeyListener(AlterDevicePassword activity) {
        owner = activity;
    }

    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        d.dismiss();
        owner.sureButton.setClickable(true);
        return false;
    }
}
