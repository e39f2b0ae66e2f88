/*
 * Applies FriendsManager results on the handler's thread. Codes 2, 3, 5, 7 and 9 only show failure
 * toasts, while 4, 6 and 8 apply an accepted, rejected or deleted friend matched by
 * owner.friendAccount. Code 1 refreshes the list and code 10 reloads it, and together they form a
 * polling loop.
 */
package com.tellazo.friends;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tellazo.Data;

class FriendsManagerHandler extends Handler{
	
	final FriendsManager owner;
	
	FriendsManagerHandler(FriendsManager owner)
	{	   
	   this.owner=owner;
	}
	   @Override  
       public void handleMessage(Message msg) {  
		   
           switch (msg.what) {  
        		case 1:     	         			
        			owner.refreshList();
        			// While FriendsManager.resumed is set, each refresh schedules code 10 in 5000
        			// ms, which calls loadFriends; the cycle continues only while code 1 keeps
        			// arriving, which FriendListParseThread sends only for a non-null result
        			// without "NO".
        			if(FriendsManager.resumed){
        			Message message = owner.handler.obtainMessage(10);
    				owner.handler.sendMessageDelayed(message, 5000);
        			}
        		    break;
        		case 2:
        			Toast.makeText(owner, "获取数据失败", Toast.LENGTH_SHORT).show();
        		    break;
        		case 3:
        			Toast.makeText(owner, "连接服务器失败", Toast.LENGTH_SHORT).show();
        		    break;
        		case 4:
        			// Only the first entry with the matching account is set to status "1", and the
        			// edit goes to the adapter's list rather than Data.friends unless both are the
        			// same list.
        			for(int i=0;i<owner.adapter.friends.size();i++){
        				if(((Friend)owner.adapter.friends.get(i)).getAccount().equals(owner.friendAccount)){
        					((Friend)owner.adapter.friends.get(i)).setStatus("1");
        					break;
        				}
        			}
        			owner.adapter.notifyDataSetChanged();
        			break;
        		case 5:
        			Toast.makeText(owner, "操作失败", Toast.LENGTH_SHORT).show();
        		    break;
        		case 6:  		   
        			// A rejection is written into Data.friends as status "-1", then refreshList rebuilds
        			// the view from it.
        			for(int i=0;i<Data.friends.size();i++){
        				if(Data.friends.get(i).getAccount().equals(owner.friendAccount)){
        					Data.friends.get(i).setStatus("-1");
        					break;
        				}
        			}
        			owner.refreshList();
        			break;
        		case 7:
        			Toast.makeText(owner, "操作失败", Toast.LENGTH_SHORT).show();
        		    break;
        		case 8:  		   
        			// Removes only the first entry whose account matches, and only from the
        			// adapter's list.
        			for(int i=0;i<owner.adapter.friends.size();i++){
        				if(((Friend)owner.adapter.friends.get(i)).getAccount().equals(owner.friendAccount)){
        					owner.adapter.friends.remove(i);
        					break;
        				}
        			}
        			owner.adapter.notifyDataSetChanged();
        			break;
        		case 9:
        			Toast.makeText(owner, "删除失败", Toast.LENGTH_SHORT).show();
        		    break;
			   
        		case 10:
        			owner.loadFriends();
        			break;
			}
    }
	   
   
 };
