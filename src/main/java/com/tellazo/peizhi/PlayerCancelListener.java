/*
 * Closes the LuxiangPlayer screen when a dialog it is attached to is cancelled, after printing a
 * marker line to standard output.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class PlayerCancelListener implements android.content.DialogInterface.OnCancelListener {

	final LuxiangPlayer player;

	PlayerCancelListener(LuxiangPlayer luxiangPlayer) {
		player = luxiangPlayer;
	}

	public void onCancel(DialogInterface dialoginterface) {
		System.out.println("!!!!!!!!!!!!!!!!!!");
		player.finish();
	}
}
