/*
 * Back-button listener for ShareList; it finishes the activity.
 */
package com.tellazo.friends;

import android.view.View;

class ShareListBackListener implements android.view.View.OnClickListener{
    final ShareList activity;
    ShareListBackListener(ShareList shareList)
    {
        activity = shareList;
    }
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
