/*
 * Any key event while a download after a rightward fling runs closes the loading dialog and is
 * consumed; the thread keeps running.
 */
package com.example.tellazo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PreviousKeyListener implements DialogInterface.OnKeyListener {
		final PictureLoaderForHistoryAlarm owner;
		PreviousKeyListener(PictureLoaderForHistoryAlarm owner) {
			this.owner = owner;
		}
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			owner.loadingDialog.dismiss();
			return true;
		}
	}
