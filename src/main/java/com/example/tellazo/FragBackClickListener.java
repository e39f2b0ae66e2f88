/*
 * Closes the local picture grid by finishing its activity when the back view is clicked.
 */
package com.example.tellazo;

import android.view.View;

class FragBackClickListener implements View.OnClickListener {
		final FragPictureActivity activity;
		FragBackClickListener(FragPictureActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
