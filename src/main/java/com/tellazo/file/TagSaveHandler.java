/*
 * Applies the outcome of a relation save on the handler's thread. Codes 1 to 3 each close the
 * loading dialog and show a toast, and any other code is ignored.
 */
package com.tellazo.file;

import android.os.Handler;
import android.os.Message;

class TagSaveHandler extends Handler {
    final TagShipsActivity activity;

    TagSaveHandler(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // applyPendingRelation runs only for code 1, never after a failed save or
                // connection.
                this.activity.applyPendingRelation();
                this.activity.loadingDialog.dismiss();
                this.activity.showToast("保存成功");
                return;
            case 2:
                this.activity.loadingDialog.dismiss();
                this.activity.showToast("保存失败");
                return;
            case 3:
                this.activity.loadingDialog.dismiss();
                this.activity.showToast("连接服务器失败");
                return;
            default:
                return;
        }
    }
}
