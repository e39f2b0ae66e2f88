/*
 * Dismisses the error dialog built by PlayerHandler, then finishes the player activity through the
 * handler's player reference.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class ErrorDialogFinishListener implements android.content.DialogInterface.OnClickListener {

	final PlayerHandler handler;

	ErrorDialogFinishListener(PlayerHandler playerhandler) {
		handler = playerhandler;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		handler.player.finish();
	}
}
