/*
 * Closes the share-request screen by finishing its activity when the bound view is clicked.
 */
package com.tellazo.friends;

import android.view.View;

class ShareRequestCloseListener implements View.OnClickListener
{
	final ShareRequest request;
    
	ShareRequestCloseListener (ShareRequest request){
		this.request = request;
	}

	@Override
	public void onClick(View v) {
		request.finish();
	}
	
}
