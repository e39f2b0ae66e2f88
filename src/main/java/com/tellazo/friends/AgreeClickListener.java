/*
 * Stores the account of the friend at the bound position in the FriendsManager's friendAccount
 * field, then calls acceptFriend; FriendsManagerHandler's code 4 later sets that account's status
 * to "1".
 */
package com.tellazo.friends;

import android.view.View;

class AgreeClickListener implements View.OnClickListener{
		private final int position;
		final FriendsAdapter adapter;
		   AgreeClickListener(FriendsAdapter adapter, int position) {
			   this.adapter=adapter;
	            this.position = position;
	        }
     		@Override
			public void onClick(View v) {
     			adapter.owner.friendAccount=((Friend) adapter.friends.get(this.position)).getAccount();
	        	adapter.owner.acceptFriend();
			}
	
}
