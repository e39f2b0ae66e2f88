/*
 * Reports a delete-friend reply to FriendsManager's handler: code 8 when the parsed result is
 * exactly "OK", 9 for any other result or a null reply, 2 after a read error and 3 when connecting
 * fails. The client is disconnected after a reply or a read error; a failed connect only posts its
 * code.
 */
package com.tellazo.friends;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class FriendDeleteCallback implements TcpListener{
	   final FriendsManager owner;
	   
	   FriendDeleteCallback(FriendsManager owner)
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
	   			   owner.handler.sendMessage(owner.handler.obtainMessage(8));
	   		   }   
	   		   else{
	   			owner.handler.sendMessage(owner.handler.obtainMessage(9));
	   		   }		   
			}else{
				owner.handler.sendMessage(owner.handler.obtainMessage(9));
			}
			client.disconnect();
		
		

	}



	@Override
	public void onConnectFailed(TcpClient client) {
		 owner.handler.sendMessage(owner.handler.obtainMessage(3));
	}



	
	    
	  
}
