/*
 * Each click builds a new QualityPopWindow from the current quality and qualityListener, stores it
 * in player.qualityPopup, and toggles it at qualityAnchor.
 */
package com.tellazo;

import android.view.View;

//打开质量选择试图
class OpenDialogListener implements View.OnClickListener {
	
	final Player player;

	OpenDialogListener(Player player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		player.qualityPopup = new QualityPopWindow(player, player.qualityListener, player.quality);
		player.qualityPopup.toggle(player.qualityAnchor);
	}
}
