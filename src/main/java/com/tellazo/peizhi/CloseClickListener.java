/*
 * Finishes the activity that hosts the local-picture fragment when the view this listener is
 * attached to is clicked.
 */
package com.tellazo.peizhi;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final LocalPictureFragment owner;

    CloseClickListener(LocalPictureFragment localPictureFragment)
    {
        owner = localPictureFragment;
    }
	@Override
	public void onClick(View v) {
		owner.getActivity().finish();
	}
}
