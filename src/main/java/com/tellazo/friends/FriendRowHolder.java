/*
 * Caches the views of one friends_list_item row, stored as the row's tag, so FriendsAdapter can
 * rebind recycled rows without repeating findViewById.
 */
package com.tellazo.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FriendRowHolder{
	View unnormalView;
	View myRequestView;
    View deleteView;
    ImageView deleteImage;
    TextView nameView;
    TextView rejectView;
    TextView agreeView;

	final FriendsAdapter adapter;
   
   FriendRowHolder(FriendsAdapter adapter){
	   this.adapter=adapter;
   }
	


}
