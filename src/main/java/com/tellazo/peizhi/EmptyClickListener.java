/*
 * Click listener for the local-picture fragment whose handler does nothing, so the view it is set
 * on reacts to clicks without any action.
 */
package com.tellazo.peizhi;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
    final LocalPictureFragment owner;

    EmptyClickListener(LocalPictureFragment localPictureFragment)
    {
        owner = localPictureFragment;
    }
	@Override
	public void onClick(View v) {
				
	}
}
