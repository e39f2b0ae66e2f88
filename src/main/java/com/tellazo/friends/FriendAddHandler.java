/*
 * Turns add-friend result codes into UI. Codes 1 to 6 each dismiss the loading dialog and the
 * AddFriendsDialog before showing a toast, and any other code is ignored. Code 1 is the only
 * success: it reports the request as sent and awaiting confirmation. Codes 2 to 6 report a general
 * failure, an unreachable server, an existing friendship, an unknown account or a bad input
 * format.
 */
package com.tellazo.friends;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;
import com.tellazo.Data;

class FriendAddHandler extends Handler{
   final AddFriendsDialog owner;
   
   FriendAddHandler(AddFriendsDialog owner)
   {
	   
	   this.owner=owner;
   }
	   @Override  
       public void handleMessage(Message msg) {  
		   
           switch (msg.what) {  
        		case 1:    		
        			// Only friendName is known locally, so it fills both account and name; type
        			// "0" with status "0" marks an outgoing request still awaiting confirmation.
        			Friend f=new Friend();
    		        f.setAccount(owner.friendName);
    		        f.setName(owner.friendName);
    		        f.setType("0");
    		        f.setStatus("0");
    		        f.setExtra("");
    		        Data.friends.add(f);
        			owner.loadingDialog.dismiss();
        			owner.dismiss();
            		owner.showToast(R.drawable.tips_smile, "已成功发送添加请求，请等待好友确认！");
            		break;
                       
                  
        		case 2:
        			owner.loadingDialog.dismiss();
        			owner.dismiss();
        			owner.showToast(R.drawable.tips_error, "添加失败");
        			
        		    break;
        		case 3:
        			owner.loadingDialog.dismiss();
        			owner.dismiss();
        			owner.showToast(R.drawable.tips_error, "连接服务器失败");
        			
        		    break;
        		case 4:
        			owner.loadingDialog.dismiss();
        			owner.dismiss();
        			owner.showToast(R.drawable.tips_error, "该用户已经是您的好友了");
        			
        			
        		    break;
        		case 5:
        			owner.loadingDialog.dismiss();
        			owner.dismiss();
        			owner.showToast(R.drawable.tips_error, "您输入的好友账户不存在");
        			
        		    break;
        		case 6:
        			owner.loadingDialog.dismiss();
        			owner.dismiss();
        			owner.showToast(R.drawable.tips_error, "您输入的格式有误");
        			
        		    break;
        		  
			}
    }
	   
   
 };
