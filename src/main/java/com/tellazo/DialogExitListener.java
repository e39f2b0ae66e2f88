/*
 * Button listener for the display-error dialog that PlayerHandler shows for code 6; it dismisses
 * the dialog, then finishes the player activity.
 */
package com.tellazo;

import android.content.DialogInterface;

class DialogExitListener implements DialogInterface.OnClickListener {
    final PlayerHandler handler;

    DialogExitListener(PlayerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.player.finish();
    }
}
