/*
 * Opens a P2P connection to the device at deviceIndex in Data.devices, which must be set before
 * start. A non-negative handle is stored; a negative one marks the device offline with handle -1.
 */
package com.tellazo;

class P2PConnectThread extends Thread {
    int deviceIndex;

    final Main_Activity activity;

    P2PConnectThread(Main_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        int p2pHandle = JNI.P2Pconnect(Data.devices.get(deviceIndex)
                .getUsername());
        if(p2pHandle >= 0){
            Data.devices.get(deviceIndex)
                    .setP2pHandle(p2pHandle);
        }
        else{
            Data.devices.get(deviceIndex).setP2pHandle(-1);
            Data.devices.get(deviceIndex).setPort("offline");
        }

    }

}
