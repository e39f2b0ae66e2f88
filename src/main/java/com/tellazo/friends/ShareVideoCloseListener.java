/*
 * Finishes the share-video activity when the bound view is clicked.
 */
package com.tellazo.friends;

import android.view.View;

class ShareVideoCloseListener implements View.OnClickListener
{
	final ShareVideo video;
    
	ShareVideoCloseListener (ShareVideo video){
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		video.finish();
	}
}
