/*
 * Closes the LuxiangPlayer screen when the attached view is clicked.
 */
package com.tellazo.peizhi;

import android.view.View;

class PlayerFinishClickListener implements android.view.View.OnClickListener {

	final LuxiangPlayer player;

	PlayerFinishClickListener(LuxiangPlayer luxiangPlayer) {
		player = luxiangPlayer;
	}

	public void onClick(View view) {
		player.finish();
	}
}
