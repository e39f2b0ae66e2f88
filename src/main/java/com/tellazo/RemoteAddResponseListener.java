/*
 * Handles the TCP reply to a remote add-device request and forwards the outcome as a message to
 * the activity's handler. This keeps UI work off the network callback's thread. The client is
 * disconnected after a read error and after each received reply, but not after a failed connect.
 */
package com.tellazo;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

/**
 * Maps add replies to RemoteAddHandler codes: 1 for "OK", 5 for "NO_1", and 2 otherwise. A connect
 * failure posts 3.
 */
class RemoteAddResponseListener implements TcpListener {
	
	final AddRemoteDeviceActivity activity;
	RemoteAddResponseListener(AddRemoteDeviceActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReadError(TcpClient client) {
		
		// A read error closes the client before reporting failure.
		client.disconnect();
		activity.handler.sendMessage(activity.handler.obtainMessage(2));		
	}

	@Override
	public void onReceive(TcpClient client, String data) {
		
		Log.i("AddRemoteDevice", "onReceive = "+data);
		if(data==null){
			activity.handler.sendMessage(activity.handler.obtainMessage(2));
			
		}else{
			CloudMessageCodec parser = new CloudMessageCodec(data);
			if(parser==null){
				activity.handler.sendMessage(activity.handler.obtainMessage(2));				
			}else{				
				Log.i("AddRemoteDevice", "parser = "+parser.getResult());
				// With the constant first, a null result falls through to code 2 without throwing.
				if("OK".equals(parser.getResult())){
					activity.handler.sendMessage(activity.handler.obtainMessage(1));
					
				}else if("NO_1".equals(parser.getResult())){
					activity.handler.sendMessage(activity.handler.obtainMessage(5));
					
				}else{
					activity.handler.sendMessage(activity.handler.obtainMessage(2));
				}				
			}
		}
		client.disconnect();		
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		
		activity.handler.sendMessage(activity.handler.obtainMessage(3));		
	}

}
