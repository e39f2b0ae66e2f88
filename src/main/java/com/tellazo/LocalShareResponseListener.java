/*
 * Handles the TCP reply to the local share request. It posts 6 to the activity's handler only when
 * the parsed result is exactly "OK". Null data, any other result, a read error or a failed connect
 * posts 7. The client is disconnected after each received reply.
 */
package com.tellazo;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class LocalShareResponseListener implements TcpListener {
	
	final AddLocalDeviceActivity activity;	
	
	LocalShareResponseListener(AddLocalDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReadError(TcpClient client) {
		
		activity.handler.sendMessage(activity.handler.obtainMessage(7));
	}

	@Override
	public void onReceive(TcpClient client, String data) {
		
		Log.i("AddLocalDevice", "onReceive = "+data);
		if(data==null){
			activity.handler.sendMessage(activity.handler.obtainMessage(7));
			
		}else{
			CloudMessageCodec parser = new CloudMessageCodec(data);
			// Checking the result for null before equals keeps a missing result on code 7.
			if(parser!=null && parser.getResult()!=null && parser.getResult().equals("OK")){
				activity.handler.sendMessage(activity.handler.obtainMessage(6));
			}else{
				activity.handler.sendMessage(activity.handler.obtainMessage(7));			
			}
		}
		client.disconnect();		
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		
		activity.handler.sendMessage(activity.handler.obtainMessage(7));
	}

}
