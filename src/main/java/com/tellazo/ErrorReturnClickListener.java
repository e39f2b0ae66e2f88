/*
 * Serves as the positive-button listener for the failure dialog that MessagesHandler shows when
 * the version fetch fails; its click handler does nothing.
 */
package com.tellazo;

import android.content.DialogInterface;

class ErrorReturnClickListener implements android.content.DialogInterface.OnClickListener {

    final MessagesHandler parent;

    ErrorReturnClickListener(MessagesHandler parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
