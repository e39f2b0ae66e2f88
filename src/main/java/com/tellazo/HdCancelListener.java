/*
 * Calls finish() on the player when the buffering dialog for the "hd" switch is cancelled, which
 * HdSwitchThread allows once it has restarted the stream threads.
 */
package com.tellazo;

import android.content.DialogInterface;

//高清
class HdCancelListener implements DialogInterface.OnCancelListener {
	
	final QualityClickListener qualityClickListener;

	HdCancelListener(QualityClickListener qualityClickListener) {
		this.qualityClickListener = qualityClickListener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		qualityClickListener.player.finish();
	}
}
