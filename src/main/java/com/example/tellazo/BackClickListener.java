/*
 * Closes the alarm picture viewer by finishing its activity when the back view is clicked.
 */
package com.example.tellazo;

import android.view.View;

class BackClickListener implements View.OnClickListener {
		final PictureLoaderForHistoryAlarm owner;
		BackClickListener(PictureLoaderForHistoryAlarm owner) {
			this.owner = owner;
		}
		@Override
		public void onClick(View v) {
			owner.finish();
		}
	}
