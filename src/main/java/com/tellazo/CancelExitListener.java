/*
 * Closes the player activity when its dialog is cancelled, for example by the back key, after
 * printing a marker line.
 */
package com.tellazo;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnCancelListener {
    final Player player;

    CancelExitListener(Player player) {
        this.player = player;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        System.out.println("!!!!!!!!!!!!!!!!!!");
        player.finish();
    }
}
