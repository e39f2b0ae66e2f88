/*
 * Dismisses the VideoPlan dialog it is set on for any key event, returning true to consume it.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.view.KeyEvent;

class VideoPlanKeyListener implements android.content.DialogInterface.OnKeyListener {
    final VideoPlan plan;

    VideoPlanKeyListener(VideoPlan plan) {
        this.plan = plan;
    }

    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        d.dismiss();
        return true;
    }
}
