/*
 * Stores the bound row's friend account in FriendsManager.friendAccount and calls rejectFriend;
 * FriendsManagerHandler's code 6 later marks that account "-1" in Data.friends.
 */
package com.tellazo.friends;

import android.view.View;

class RejectClickListener implements View.OnClickListener{
	private final int position;
	final FriendsAdapter adapter;
	   RejectClickListener(FriendsAdapter adapter, int position) {
		   this.adapter=adapter;
	        this.position = position;
	    }
		@Override
		public void onClick(View v) {
			adapter.owner.friendAccount=((Friend) adapter.friends.get(this.position)).getAccount();
        	adapter.owner.rejectFriend();
		}

}
