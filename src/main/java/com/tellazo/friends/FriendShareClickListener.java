/*
 * Handles a tap on the friend at the bound row of a ShareVideoAdapter. Status "0" shows a long
 * toast asking the user to accept the friend request first. Any other status opens ShareSetting
 * with the friend's account in the "friend" extra.
 */
package com.tellazo.friends;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class FriendShareClickListener implements View.OnClickListener{
	private final int position;
	final ShareVideoAdapter adapter;
	   FriendShareClickListener(ShareVideoAdapter adapter, int position) {
		   this.adapter=adapter;
	        this.position = position;
	    }
 		@Override
		public void onClick(View v) {
 			if(((Friend)adapter.items.get(this.position)).getStatus().equals("0"))
 				Toast.makeText(adapter.video, "请先进入“好友管理”同意该好友的添加请求", Toast.LENGTH_LONG).show();
 			else{
	        Intent intent=new Intent();
	        intent.putExtra("friend", ((Friend)adapter.items.get(this.position)).getAccount());
	        intent.setClass(adapter.video, ShareSetting.class);
	        adapter.video.startActivity(intent);
			}
		}
}
