/*
 * Stores the bound row's friend account in FriendsManager.friendAccount and calls deleteFriend;
 * FriendsManagerHandler's code 8 later removes the adapter entry with that account.
 */
package com.tellazo.friends;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{    
	private final int position;
	final FriendsAdapter adapter;
	   DeleteClickListener(FriendsAdapter adapter, int position) {
		   this.adapter=adapter;
	        this.position = position;
	    }
		@Override
		public void onClick(View v) {
			adapter.owner.friendAccount=((Friend) adapter.friends.get(this.position)).getAccount();
			adapter.owner.deleteFriend();
		}
}
