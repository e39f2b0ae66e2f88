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
                CloudMessageCodec cmC = new CloudMessageCodec(response);

		if (cmC.getResult() == null || cmC.getResult().equals("NO")) {
			callback.activity.handler.sendMessage(callback.activity.handler
					.obtainMessage(2));
			return;
		}
                if(cmC.getFriendEntries() != null){
                    Data.friendEntries = cmC.getFriendEntries();
                    // drop entries with status "-1"
                    for (int j = 0; j < Data.friendEntries.size();) {
                                if(Data.friendEntries.get(j).getStatus().equals("-1")){
                                    Data.friendEntries.remove(j);
                                }
                                else{
                                    j++;
                                }
                            }
                }
                if(cmC.getFriendShares() !=null){
                    Data.friendShares = cmC.getFriendShares();
                }
                PreferenceUtil.save(callback.activity.getApplicationContext(), "key_user_id", AppConfig.userId);
                if(cmC.getIpcs() !=null){
                    Data.ipcs = cmC.getIpcs();
                    
                    // connect every online device in parallel and wait for all of them
                    List <P2PConnectThread> p2pConnectThreads = new ArrayList<P2PConnectThread>();
                    for (int j = 0; j < Data.ipcs.size(); j++) {
                        if(Data.ipcs.get(j).getPort().equals("online")){
                           P2PConnectThread p2pConnectThread = new P2PConnectThread(callback.activity);
                           p2pConnectThread.deviceIndex = j;
                           p2pConnectThread.start();
                           p2pConnectThreads.add(p2pConnectThread);
                        }
                        else{
                            Data.ipcs.get(j).setP2pHandle(-1);
                            Data.ipcs.get(j).setPort("offline");
                        }
                    }
                    for (int j = 0; j < p2pConnectThreads.size(); j++) {
                        try {
                            p2pConnectThreads.get(j).join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
                else{
                    for(int i = 0;i<Data.ipcs.size();i++){
                        JNI.P2PDisconnect(Data.ipcs.get(i).getP2pHandle());
                    }
                    Data.ipcs.clear();
                }

        callback.activity.handler.sendMessage(callback.activity.handler
                    .obtainMessage(1));
	}

}
