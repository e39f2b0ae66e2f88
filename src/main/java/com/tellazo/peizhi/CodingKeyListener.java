/*
 * Closes CodingDialog's loading dialog on any key event and returns true, so the dialog's own key
 * handling never runs.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CodingKeyListener implements android.content.DialogInterface.OnKeyListener
{
    final CodingDialog owner;

    CodingKeyListener(CodingDialog codingdialog)
    {
        owner = codingdialog;
    }

    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event)
    {
        d.dismiss();
        return true;
    }
}
