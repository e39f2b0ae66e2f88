/*
 * On any click, ends the given H264Android screen by calling its finish method.
 */
package com.tellazo;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final H264Android owner;

	CloseClickListener(H264Android owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
