/*
 * Reports a friend-operation reply. A parsed result equal to "OK" posts code 4, which
 * FriendsManagerHandler handles by setting status "1" on the adapter entry whose account matches
 * friendAccount. Any other result or a null reply posts 5. Read errors disconnect and post 2;
 * connection failures post 3.
 */
package com.tellazo.friends;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class FriendRequestCallback implements TcpListener{
	   final FriendsManager owner;
	   
	   FriendRequestCallback(FriendsManager owner)
	   {	   
		   this.owner=owner;
	   }
	   
	   
	@Override
	public void onReadError(TcpClient client) {
		client.disconnect();	
		owner.handler.sendMessage(owner.handler.obtainMessage(2));
	}

	@Override
	public void onReceive(TcpClient client, String json) {
		Log.i(owner.tag, json);
		 if(json!=null){
	   		   
	   		   CloudMessageCodec parser=new CloudMessageCodec(json);
	   		   if(parser!=null&&parser.getResult()!=null&&parser.getResult().equals("OK")){
	   			   owner.handler.sendMessage(owner.handler.obtainMessage(4));
	   		   }   
	   		   else{
	   			owner.handler.sendMessage(owner.handler.obtainMessage(5));
	   		   }		   
			}else{
				owner.handler.sendMessage(owner.handler.obtainMessage(5));
			}
			client.disconnect();
		
		

	}



	@Override
	public void onConnectFailed(TcpClient client) {
		 owner.handler.sendMessage(owner.handler.obtainMessage(3));
	}

	   
	    
	  
}
