/*
 * Classifies a share-list reply for ShareList's handler. Result "OK" with no users posts 2, while
 * "OK" with users stores them in owner.shareList and posts 1. Any other result, a null result or a
 * null reply posts 3. Read errors disconnect and post 3; connection failures post 4.
 */
package com.tellazo.friends;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class ShareListLoadCallback implements TcpListener{
	final ShareList owner;
	

		   ShareListLoadCallback(ShareList owner)
		   {	   
			   this.owner=owner;
		   }
		
		@Override
		public void onReadError(TcpClient client) {
			client.disconnect();	
			owner.handler.sendMessage(owner.handler.obtainMessage(3));
		}

		@Override
		public void onReceive(TcpClient client, String json) {
			Log.i(owner.tag, "onReceiveData=== "+ json);
			if(json!=null){
			    
			    CloudMessageCodec parser=new CloudMessageCodec(json);		    
			    if(parser.getResult()!=null&&parser.getResult().equals("OK")&&parser.getUsers()==null)
			    {
			               owner.handler.sendMessage(owner.handler.obtainMessage(2));
			    }else if(parser.getResult()!=null&&parser.getResult().equals("OK")&&parser.getUsers()!=null)
		        {    
	                  // The list is assigned before code 1 is posted, so the handler already sees
	                  // it when it calls notifyDataSetChanged.
	                  owner.shareList=parser.getUsers();
	                  owner.handler.sendMessage(owner.handler.obtainMessage(1));			               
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
			owner.handler.sendMessage(owner.handler.obtainMessage(4));

		}
}
