/*
 * Button listener for the playback error alert. It dismisses the dialog, then finishes the
 * H264Android screen reached through the handler's owner.
 */
package com.tellazo;

import android.content.DialogInterface;

class PlaybackErrorClickListener implements DialogInterface.OnClickListener {
	final PlaybackErrorHandler owner;

	PlaybackErrorClickListener(PlaybackErrorHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.finish();
	}
}
