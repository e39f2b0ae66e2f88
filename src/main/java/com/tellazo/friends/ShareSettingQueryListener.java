/*
 * Reads the server's share-query reply and routes it to the setting handler. An "OK" with a
 * non-empty IPC id list is stored in selectedDevices and posted as code 2, an "OK" with an empty
 * list as code 3, and anything else as code 4. A failed connect posts code 1.
 */
package com.tellazo.friends;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class ShareSettingQueryListener implements TcpListener
{
	final ShareSetting setting;
    
	ShareSettingQueryListener (ShareSetting setting){
		this.setting = setting;
	}

	@Override
	public void onReadError(TcpClient tcpClient)
	{
		// Read errors close the connection and count as a failed query, code 4.
		tcpClient.disconnect();
    	setting.handler.sendMessage(setting.handler.obtainMessage(4));
	}

	@Override
	public void onConnectFailed(TcpClient tcpClient)
	{
    	setting.handler.sendMessage(setting.handler.obtainMessage(1));
	}

	@Override
	public void onReceive(TcpClient tcpClient, String data)
	{	
		Log.i(setting.tag, "onReceiveData1= " + data);
		// Only null is rejected here, so an empty string still goes to the codec.
		if (data != null){
			CloudMessageCodec messageCodec = new CloudMessageCodec(data);
	    	// Both getIpcId() and getResult() are dereferenced, so neither may return null.
	    	if (messageCodec != null && !messageCodec.getIpcId().equals("") && messageCodec.getResult().equals("OK")){
				// Stored before posting, because the handler splits this string when it handles
				// code 2.
				setting.selectedDevices = messageCodec.getIpcId();
				Log.i(setting.tag, "OK! " + setting.selectedDevices);
		        setting.handler.sendMessage(setting.handler.obtainMessage(2));
	    	}
	    	else if (messageCodec != null && messageCodec.getIpcId().equals("") && messageCodec.getResult().equals("OK"))
	    	{
	    		//某个设备从未被分享过
	    		Log.i(setting.tag, "NONE");
		        setting.handler.sendMessage(setting.handler.obtainMessage(3));
	    	}
			else{
		        setting.handler.sendMessage(setting.handler.obtainMessage(4));
			}
		}
		else{
	        setting.handler.sendMessage(setting.handler.obtainMessage(4));
		}
		
		// Closed after every reply, whichever code was posted.
		tcpClient.disconnect();
	}
	
}
