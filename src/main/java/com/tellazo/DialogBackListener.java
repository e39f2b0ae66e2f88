/*
 * Button listener for the connection-error dialog that PlayerHandler shows for code 8; a click
 * finishes the player activity.
 */
package com.tellazo;

import android.content.DialogInterface;

class DialogBackListener implements DialogInterface.OnClickListener {
    final PlayerHandler handler;

    DialogBackListener(PlayerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.player.finish();
    }
}
