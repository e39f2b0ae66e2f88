/*
 * Reports a share-removal reply to ShareList's handler. A parsed result equal to "OK" posts 5,
 * which drops the cancelled account from the list, while any other result or a null reply posts 6.
 * A read error disconnects and also posts 6, and a connection failure posts 7.
 */
package com.tellazo.friends;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class ShareRemoveCallback implements TcpListener{
	
	final ShareList owner;
	
	 ShareRemoveCallback (ShareList owner)
	 {
		 this.owner=owner;
	 }

	 @Override
	 public void onReadError(TcpClient client) {
		 client.disconnect();
		 owner.handler.sendMessage(owner.handler.obtainMessage(6));
	 }

	 @Override
	 public void onReceive(TcpClient client, String json) {
		    Log.i(owner.tag, "onReceiveData=== "+ json);
			if(json!=null){
		    
				    CloudMessageCodec parser=new CloudMessageCodec(json);		    
				    if(parser.getResult()!=null&&parser.getResult().equals("OK")){
				    	
				      owner.handler.sendMessage(owner.handler.obtainMessage(5));
				      
				    }else{ 
				      owner.handler.sendMessage(owner.handler.obtainMessage(6));
				    }
			}else{
				owner.handler.sendMessage(owner.handler.obtainMessage(6));
			}
			
		    client.disconnect();
	 }

	@Override
	public void onConnectFailed(TcpClient client) {
		owner.handler.sendMessage(owner.handler.obtainMessage(7));

	}

}
