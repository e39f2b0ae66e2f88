/*
 * Positive-button listener for the up-to-date version dialog that MessagesHandler shows; its click
 * handler performs no work.
 */
package com.tellazo;

import android.content.DialogInterface;

class ReturnClickListener implements android.content.DialogInterface.OnClickListener {

    final MessagesHandler parent;

    ReturnClickListener(MessagesHandler parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
       
       }
}
