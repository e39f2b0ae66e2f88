package com.tellazo.friends;

import android.view.View;

/**
 * Close button that finishes the share-request screen.
 */
class ShareRequestCloseListener implements View.OnClickListener
{
	final ShareRequest request;
    
	ShareRequestCloseListener (ShareRequest service){
		this.request = service;
	}

	@Override
	public void onClick(View v) {
		request.finish();
	}
	
}
