/*
 * Calls finish() on the player when the buffering dialog for the "sd" switch is cancelled, which
 * SdSwitchThread allows once it has restarted the stream threads.
 */
package com.tellazo;

import android.content.DialogInterface;

//标清
class SdCancelListener implements DialogInterface.OnCancelListener {
	
	final QualityClickListener qualityClickListener;

	SdCancelListener(QualityClickListener qualityClickListener) {
		this.qualityClickListener = qualityClickListener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		qualityClickListener.player.finish();
	}
}
