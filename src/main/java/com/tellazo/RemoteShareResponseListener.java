/*
 * Handles the TCP reply to a remote share request. A parsed result of exactly "OK" posts 7 to the
 * activity's handler. Null data, any other result, a read error or a failed connect posts 8. The
 * client is disconnected after a read error and after each reply.
 */
package com.tellazo;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class RemoteShareResponseListener implements TcpListener {	
	
	final AddRemoteDeviceActivity activity;	
	
	RemoteShareResponseListener(AddRemoteDeviceActivity activity) {		
		this.activity = activity;
	}

	@Override
	public void onReadError(TcpClient client) {
		
		client.disconnect();
		activity.handler.sendMessage(activity.handler.obtainMessage(8));
		
	}

	@Override
	public void onReceive(TcpClient client, String data) {
		
		Log.i("AddRemoteDevice", "onReceive = "+data);
		if(data==null){
			activity.handler.sendMessage(activity.handler.obtainMessage(8));
			
		}else{
			CloudMessageCodec parser = new CloudMessageCodec(data);
			// Checking the result for null before equals keeps a missing result on code 8.
			if(parser!=null && parser.getResult()!=null && parser.getResult().equals("OK")){
				activity.handler.sendMessage(activity.handler.obtainMessage(7));
			}else{
				activity.handler.sendMessage(activity.handler.obtainMessage(8));				
			}
		}
		client.disconnect();		
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		
		activity.handler.sendMessage(activity.handler.obtainMessage(8));
	}

}
