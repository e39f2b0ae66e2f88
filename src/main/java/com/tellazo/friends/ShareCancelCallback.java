/*
 * Reports a share-cancel reply to ShareCancel's handler: code 4 when the parsed result is "OK", 3
 * for any other result or for a null or empty reply, 1 after a read error and 2 when connecting
 * fails. The client is disconnected after every reply and every read error.
 */
package com.tellazo.friends;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class ShareCancelCallback implements TcpListener{
	final ShareCancel owner;
	
	ShareCancelCallback (ShareCancel owner)
	{
		this.owner=owner;
	}
	
	@Override
	public void onReadError(TcpClient client) {
			client.disconnect();
			owner.handler.sendMessage(owner.handler.obtainMessage(1));

	    }

	@Override
	public void onReceive(TcpClient client, String json) {
		Log.i(owner.tag,"onReceive="+json);
		// Unlike the friend callbacks, an empty string is treated as a failed reply before any
		// parsing.
		if(json!=null&&!json.equals("")){
			CloudMessageCodec codec = new CloudMessageCodec(json);
			if(codec !=null){
				Log.i(owner.tag,"parser.getResult()="+codec.getResult());
				if(codec.getResult().equals("OK")){
					owner.handler.sendMessage(owner.handler.obtainMessage(4));									
				}else{
					owner.handler.sendMessage(owner.handler.obtainMessage(3));
				}
			}else{
				owner.handler.sendMessage(owner.handler.obtainMessage(3));
			}		   
		}else{
			owner.handler.sendMessage(owner.handler.obtainMessage(3));
		}
		client.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		owner.handler.sendMessage(owner.handler.obtainMessage(2));
	}

}
