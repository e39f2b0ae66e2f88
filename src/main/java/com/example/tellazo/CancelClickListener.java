/*
 * Negative button of the delete dialog; it does nothing, so the dialog just closes and the picture
 * is kept.
 */
package com.example.tellazo;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
		final PictureItemLongClickListener owner;
		CancelClickListener(PictureItemLongClickListener owner) {
			this.owner = owner;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
		}
	}
