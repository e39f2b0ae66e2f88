/*
 * Negative-button handler of the picture delete dialog; it does nothing, so pressing it only
 * closes the dialog, which AlertDialog buttons do on their own.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener
{
    final LocalPictureLongClickListener owner;

    CancelDeleteListener(LocalPictureLongClickListener localPictureLongClickListener)
    {
        owner = localPictureLongClickListener;
    }
	@Override
		public void onClick(DialogInterface dialog, int which) {
		
			
		}
}
