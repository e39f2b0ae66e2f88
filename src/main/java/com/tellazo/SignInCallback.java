/*
 * Handles the server's reply to a login request and reports it to the sign-in activity's handler
 * as message 1 (success), 2 (read error), 3 (rejected) or 4 (connect failed). A reply counts as
 * success when its parsed result code is present and does not contain NO. On success, the shared
 * friend, share and device lists are replaced from the reply. One ConnectThread starts for each
 * online device, and the callback waits for all of them before posting message 1.
 */
package com.tellazo;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.PreferenceUtil;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

import java.util.ArrayList;

class SignInCallback implements TcpListener {
	final SignInActivity activity;

	SignInCallback(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReadError(TcpClient client) {
		client.disconnect();
		activity.handler.sendMessage(activity.handler.obtainMessage(2));
	}

	/** 获取登录接收消息  */
	@Override
	public void onReceive(TcpClient client, String result) {
		final CloudMessageCodec msgLoginResult = new CloudMessageCodec(result);
		
		Log.i("SignIn", "Result>>>>>  Login= " + result);
		
		if(msgLoginResult.getResult() != null && !msgLoginResult.getResult().contains("NO")){
			// 登录成功
			// 获取设备好友
			if(msgLoginResult.getFriendEntries() != null){
				Data.friends = msgLoginResult.getFriendEntries();
				// Friends with status -1 are dropped; i-- keeps the index on the element that
				// moved into the removed slot.
				for(int i = 0; i < Data.friends.size(); i ++){
					if(Data.friends.get(i).getStatus().equals("-1")){
						Data.friends.remove(i);
						i--;
					}
				}
			}
			
			//分享设备信息
			if(msgLoginResult.getFriendShares() != null){
				Data.friendShares = msgLoginResult.getFriendShares();
			}
			
			PreferenceUtil.putString(activity.getApplicationContext(),
					"key_user_id",AppConfig.userId);
			
			// 获取设备信息并连接设备
			if (msgLoginResult.getIpcs() != null) {
				Data.devices = msgLoginResult.getIpcs();
				ArrayList<ConnectThread> connectThreads =  new ArrayList<ConnectThread>();
				for(int i = 0 ; i < Data.devices.size();i++){
					if(Data.devices.get(i).getPort().equals("online")){
						final ConnectThread conThread = new ConnectThread(activity);
						conThread.index = i ;
						conThread.start();
						connectThreads.add(conThread);
						
					}else{
						Data.devices.get(i).setP2pHandle(-1);
				        Data.devices.get(i).setPort("offline");
					}
				}
				
				// Joining blocks this callback until every online device has a handle or is marked
				// offline, so message 1 is posted only after the final device states are set.
				for (int j = 0;j < connectThreads.size();j++){
					try {
						connectThreads.get(j).join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				// When the reply has no devices, every handle in the previous device list is
				// disconnected before that list is emptied.
				for (int i = 0; i < Data.devices.size(); i++) {
					JNI.P2PDisconnect(Data.devices.get(i).getP2pHandle());
				}
				Data.devices.clear();
			}
			
			activity.handler.sendMessage(activity.handler.obtainMessage(1));
			client.disconnect();
			
		}else{
			activity.handler.sendMessage(activity.handler.obtainMessage(3));
			client.disconnect();
		}
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		activity.handler.sendMessage(activity.handler.obtainMessage(4));
	}
}
