/*
 * Worker thread that opens a P2P connection to one device in the shared device list, chosen by
 * position.
 */
package com.tellazo;

class ConnectThread extends Thread{
	
	final SignInActivity activity;
	
	ConnectThread(SignInActivity activity){
		this.activity = activity;
	}
    /**
     * Must be set before start(), because run() reads and writes only the device entry at this
     * position.
     */
    int index ;
	@Override
	public void run() {
		 int p2p = JNI.P2Pconnect(Data.devices.get(index).getUsername());
	     // A negative result from the native connect marks the device as unreachable, with handle
	     // -1 and port text offline.
	     if(p2p >= 0){
	        Data.devices.get(index).setP2pHandle(p2p);
	     }else{
	        Data.devices.get(index).setP2pHandle(-1);
	        Data.devices.get(index).setPort("offline");
	     }
	}
}
