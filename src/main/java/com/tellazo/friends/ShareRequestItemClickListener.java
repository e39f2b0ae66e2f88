/*
 * Copies the clicked request's title and content to the screen's friend and device accounts, then
 * opens the accept dialog, whose answer later uses those two fields.
 */
package com.tellazo.friends;

import android.view.View;

import com.tellazo.Data;

class ShareRequestItemClickListener implements View.OnClickListener {
	final ShareRequestAdapter adapter;
    private final int position;

    ShareRequestItemClickListener (ShareRequestAdapter adapter, int position){
    	this.adapter = adapter;
        this.position = position;
    }
    
    @Override
	public void onClick(View v) {
    	// The position is fixed at bind time, but Data.friendShares is read at click time.
    	adapter.request.friendAccount = Data.friendShares.get(position).getTitle();
    	adapter.request.deviceAccount = Data.friendShares.get(position).getContent();
    	adapter.request.showAcceptDialog();
	}
}
