/*
 * Turns the add-friend server reply, or a socket failure, into a message code posted to the
 * dialog's handler, so the dialog reacts on the handler's thread rather than the socket
 * callback's.
 */
package com.tellazo.friends;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

/**
 * Handles the add-friend reply for AddFriendsDialog: 1 for "OK", 4, 5, 6 for "NO_1", "NO_2", "NO_3", 2
 * for an empty reply or read error, 3 for connection failure.
 */
class FriendAddCallback implements TcpListener
{
	final AddFriendsDialog dialog;
    
	FriendAddCallback (AddFriendsDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onReadError(TcpClient tcpClient)
	{
		// Read errors close the connection before reporting, as onReceive does, while
		// onConnectFailed only posts its code.
		tcpClient.disconnect();
        dialog.handler.sendMessage(dialog.handler.obtainMessage(2));
	}

	@Override
	public void onConnectFailed(TcpClient tcpClient)
	{
        dialog.handler.sendMessage(dialog.handler.obtainMessage(3));
	}

	@Override
	public void onReceive(TcpClient tcpClient, String data)
	{	
		//在此接收信息
		Log.i(dialog.tag, "onReceive=" + data);

		if (data != null && !data.equals("")){
			CloudMessageCodec messageCodec = new CloudMessageCodec(data);
			if (messageCodec != null){
				// A result other than "OK" or "NO_1" to "NO_3" matches no branch and posts
				// nothing, so the dialog gets no message for it.
				if (messageCodec.getResult().equals("OK")){
					dialog.handler.sendMessage(dialog.handler.obtainMessage(1));
				}
				else if(messageCodec.getResult().equals("NO_1"))
				{
					dialog.handler.sendMessage(dialog.handler.obtainMessage(4));
				}
				else if(messageCodec.getResult().equals("NO_2"))
				{
					dialog.handler.sendMessage(dialog.handler.obtainMessage(5));
				}
				else if(messageCodec.getResult().equals("NO_3"))
				{
					dialog.handler.sendMessage(dialog.handler.obtainMessage(6));
				}
			}
			else{
		        dialog.handler.sendMessage(dialog.handler.obtainMessage(2));
			}
		}
		else{
	        dialog.handler.sendMessage(dialog.handler.obtainMessage(2));
		}
		
		// The connection is closed after every reply, whatever its content.
		tcpClient.disconnect();
	}
}
