/*
 * Handles the server's answer to a reject request. A parsed result of exactly "OK" posts code 6,
 * which sets that friend's status to "-1" in Data.friends, while a different result or a null
 * reply posts 7. A read error disconnects and posts 2, and a failed connection posts 3 without
 * disconnecting.
 */
package com.tellazo.friends;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class FriendRejectCallback implements TcpListener{
	   final FriendsManager owner;
	   
	   FriendRejectCallback(FriendsManager owner)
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
	   			   owner.handler.sendMessage(owner.handler.obtainMessage(6));
	   		   }   
	   		   else{
	   			owner.handler.sendMessage(owner.handler.obtainMessage(7));
	   		   }		   
			}else{
				owner.handler.sendMessage(owner.handler.obtainMessage(7));
			}
			client.disconnect();
		
		

	}



	@Override
	public void onConnectFailed(TcpClient client) {
		 owner.handler.sendMessage(owner.handler.obtainMessage(3));
	}



	
	    
	  
}
