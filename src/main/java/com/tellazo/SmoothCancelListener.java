/*
 * Calls finish() on the player when the buffering dialog for the "smooth" switch is cancelled,
 * which SmoothSwitchThread allows once it has restarted the stream threads.
 */
package com.tellazo;

import android.content.DialogInterface;

//流畅
class SmoothCancelListener implements DialogInterface.OnCancelListener {
	
	final QualityClickListener qualityClickListener;

	SmoothCancelListener(QualityClickListener qualityClickListener) {
		this.qualityClickListener = qualityClickListener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		qualityClickListener.player.finish();
	}
}
