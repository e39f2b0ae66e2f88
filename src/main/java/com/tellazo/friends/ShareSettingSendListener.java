/*
 * Reports the result of sending share settings: "OK" posts code 5; any other or missing result,
 * null data or a read error posts 6; and a failed connect posts 1.
 */
package com.tellazo.friends;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class ShareSettingSendListener implements TcpListener
{
	final ShareSetting setting;
    
	ShareSettingSendListener (ShareSetting setting){
		this.setting = setting;
	}

	@Override
	public void onReadError(TcpClient tcpClient)
	{
		tcpClient.disconnect();
    	setting.handler.sendMessage(setting.handler.obtainMessage(6));
	}

	@Override
	public void onConnectFailed(TcpClient tcpClient)
	{
    	setting.handler.sendMessage(setting.handler.obtainMessage(1));
	}

	@Override
	public void onReceive(TcpClient tcpClient, String data)
	{	
		Log.i(setting.tag, "onReceiveData= " + data);
		if (data != null){
			CloudMessageCodec messageCodec = new CloudMessageCodec(data);
			// getResult() is null-checked, so a reply with no result goes to code 6.
			if (messageCodec.getResult() != null && messageCodec.getResult().equals("OK")){
		        setting.handler.sendMessage(setting.handler.obtainMessage(5));
			}
			else{
		        setting.handler.sendMessage(setting.handler.obtainMessage(6));
			}
		}
		else{
	        setting.handler.sendMessage(setting.handler.obtainMessage(6));
		}
		
		// Each reply closes the connection.
		tcpClient.disconnect();
	}
}
