/*
 * Ends a MoreDialog operation on the handler's thread. Each code from 0 to 6 dismisses
 * configHelper, and codes 0 to 5 also show a smile-icon toast with the matching text. The even
 * codes 0, 2 and 4 pick the connect, arm and disarm success texts, and the odd codes 1, 3 and 5
 * pick the failure texts.
 */
package com.tellazo.file;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

class TipsHandler extends Handler {
    final MoreDialog dialog;

    TipsHandler(MoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.dialog.configHelper.dismiss();
                this.dialog.showToast(R.drawable.tips_smile, this.dialog.connectSucText);
                return;
            case 1:
                this.dialog.configHelper.dismiss();
                this.dialog.showToast(R.drawable.tips_smile, this.dialog.connectFailText);
                return;
            case 2:
                this.dialog.configHelper.dismiss();
                this.dialog.showToast(R.drawable.tips_smile, this.dialog.armSucText);
                return;
            case 3:
                this.dialog.configHelper.dismiss();
                this.dialog.showToast(R.drawable.tips_smile, this.dialog.armFailText);
                return;
            case 4:
                this.dialog.configHelper.dismiss();
                this.dialog.showToast(R.drawable.tips_smile, this.dialog.diarmSucText);
                return;
            case 5:
                this.dialog.configHelper.dismiss();
                this.dialog.showToast(R.drawable.tips_smile, this.dialog.disarmFailText);
                return;
            // Closes the helper without showing any toast.
            case 6:
                this.dialog.configHelper.dismiss();
                return;
            // Codes outside 0 to 6 leave configHelper open.
            default:
                return;
        }
    }
}
