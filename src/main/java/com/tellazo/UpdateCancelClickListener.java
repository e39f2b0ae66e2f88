/*
 * Negative-button listener for the update prompt: tapping cancel only dismisses the dialog and
 * starts no download.
 */
package com.tellazo;

import android.content.DialogInterface;

class UpdateCancelClickListener implements android.content.DialogInterface.OnClickListener {

    final MessagesHandler parent;

    UpdateCancelClickListener(MessagesHandler parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
