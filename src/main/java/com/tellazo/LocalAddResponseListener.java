/*
 * Receives the TCP reply to the add-device request and posts a result code to the activity's
 * handler, so the UI work runs on the handler's thread. "OK" posts 1 and "NO_1" posts 4. A read
 * error, null data or any other result posts 2, and a failed connect posts 3. The client is
 * disconnected after each received reply.
 */
package com.tellazo;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class LocalAddResponseListener implements TcpListener {
	
	final AddLocalDeviceActivity activity;	
		
	LocalAddResponseListener(AddLocalDeviceActivity activity) {		
		this.activity = activity;	
	}

	@Override
	public void onReadError(TcpClient client) {

		activity.handler.sendMessage(activity.handler.obtainMessage(2));
	}

	@Override
	public void onReceive(TcpClient client, String data) {			
		
		Log.i("AddLocalDevice", "onReceive = "+data);
		if(data==null){
			activity.handler.sendMessage(activity.handler.obtainMessage(2));
			
		}else{
			CloudMessageCodec parser = new CloudMessageCodec(data);
			if(parser==null){
				activity.handler.sendMessage(activity.handler.obtainMessage(2));				
			}else{				
				Log.i("AddLocalDevice", "parser = "+parser.getResult());
				// With the constant first, a null result falls through to code 2 without throwing.
				if("OK".equals(parser.getResult())){
					activity.handler.sendMessage(activity.handler.obtainMessage(1));
				}else if("NO_1".equals(parser.getResult())){
					activity.handler.sendMessage(activity.handler.obtainMessage(4));					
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
