/*
 * Applies a login reply on a background thread. It decodes the response and stores friends, shares
 * and devices in the static Data fields. It then opens a P2P connection to each online device in
 * parallel, waits for all of them and posts message 1 so the main activity moves on. A null or
 * "NO" result posts message 2 and returns before any Data field is touched.
 */
package com.tellazo;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

class LoginResponseThread extends Thread {

	final LoginResponseCallback callback;
        private final String response;
	LoginResponseThread(LoginResponseCallback callback, String response) {
		super();
		this.callback = callback;
                this.response = response;
	}

	@Override
	public void run() {
                CloudMessageCodec parser = new CloudMessageCodec(response);

		if (parser.getResult() == null || parser.getResult().equals("NO")) {
			callback.activity.handler.sendMessage(callback.activity.handler
					.obtainMessage(2));
			return;
		}
                if(parser.getFriendEntries() != null){
                    Data.friends = parser.getFriendEntries();
                    // drop entries with status "-1"
                    for (int j = 0; j < Data.friends.size();) {
                                // The index advances only when nothing is removed, so neighbouring
                                // "-1" entries are not skipped: statuses [-1,-1,0] remove index 0
                                // twice and leave one entry.
                                if(Data.friends.get(j).getStatus().equals("-1")){
                                    Data.friends.remove(j);
                                }
                                else{
                                    j++;
                                }
                            }
                }
                if(parser.getFriendShares() !=null){
                    Data.friendShares = parser.getFriendShares();
                }
                // Saves AppConfig.userId under "key_user_id" for every accepted login, whether or
                // not the reply lists devices.
                PreferenceUtil.putString(callback.activity.getApplicationContext(), "key_user_id", AppConfig.userId);
                if(parser.getIpcs() !=null){
                    Data.devices = parser.getIpcs();
                    
                    // connect every online device in parallel and wait for all of them
                    List <P2PConnectThread> p2pConnectThreads = new ArrayList<P2PConnectThread>();
                    for (int j = 0; j < Data.devices.size(); j++) {
                        // Devices whose port field reads "online" get a connect thread, which may
                        // later mark them offline. The rest are marked offline with handle -1
                        // right away.
                        if(Data.devices.get(j).getPort().equals("online")){
                           P2PConnectThread p2pConnectThread = new P2PConnectThread(callback.activity);
                           p2pConnectThread.deviceIndex = j;
                           p2pConnectThread.start();
                           p2pConnectThreads.add(p2pConnectThread);
                        }
                        else{
                            Data.devices.get(j).setP2pHandle(-1);
                            Data.devices.get(j).setPort("offline");
                        }
                    }
                    // Joining every thread ensures each device's handle is set before message 1 is
                    // posted. An interrupt only skips the wait for that one thread, and the loop
                    // goes on.
                    for (int j = 0; j < p2pConnectThreads.size(); j++) {
                        try {
                            p2pConnectThreads.get(j).join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
                else{
                    // When the reply has no device list, each stored handle is passed to
                    // P2PDisconnect and then the list is emptied.
                    for(int i = 0;i<Data.devices.size();i++){
                        JNI.P2PDisconnect(Data.devices.get(i).getP2pHandle());
                    }
                    Data.devices.clear();
                }

        callback.activity.handler.sendMessage(callback.activity.handler
                    .obtainMessage(1));
	}

}
