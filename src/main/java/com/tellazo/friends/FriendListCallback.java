/*
 * Hands each friend-list reply to a new FriendListParseThread, which may post code 1, then
 * disconnects without waiting for it. Read errors only disconnect and connect failures do nothing,
 * so neither posts any message.
 */
package com.tellazo.friends;

import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class FriendListCallback implements TcpListener{
	final FriendsManager owner;
	

		   FriendListCallback(FriendsManager owner)
		   {	   
			   this.owner=owner;
		   }
		@Override
		public void onReadError(TcpClient client) {
			client.disconnect();
		}

		@Override
		public void onReceive(TcpClient client, String json) {
			Thread parse=new FriendListParseThread(this,json);
			parse.start();
			client.disconnect();
		}

		@Override
		public void onConnectFailed(TcpClient client) {

		}



}
