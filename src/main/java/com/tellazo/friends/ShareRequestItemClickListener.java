package com.tellazo.friends;

import android.view.View;

import com.tellazo.Data;

class ShareRequestItemClickListener implements View.OnClickListener {
	final ShareRequestAdapter adapter;
    private final int position;

    ShareRequestItemClickListener (ShareRequestAdapter adt, int pos){
    	this.adapter = adt;
        position = pos;
    }
    
    @Override
	public void onClick(View v) {
    	// Records which friend and device this row stands for, so the chosen answer goes to that
    	// request.
    	adapter.request.friendAccount = Data.shareRequestList.get(position).getFriendAccount();
    	adapter.request.deviceAccount = Data.shareRequestList.get(position).getDeviceAccount();
    	adapter.request.showAcceptDialog();
	}
}
