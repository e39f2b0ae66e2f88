/*
 * Closes the hosting activity when the back view of the local-video fragment is tapped, by calling
 * finish on the fragment's activity.
 */
package com.tellazo.peizhi;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final LocalVideoFragment owner;

    BackClickListener(LocalVideoFragment localVideoFragment)
    {
        owner = localVideoFragment;
    }
	@Override
	public void onClick(View v) {
		owner.getActivity().finish();
	}
}
