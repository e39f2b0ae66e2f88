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
        int p2pHandle = JNI.P2Pconnect(Data.ipcs.get(deviceIndex)
                .getUsername());
        if(p2pHandle >= 0){
            Data.ipcs.get(deviceIndex)
                    .setP2pHandle(p2pHandle);
        }
        else{
            Data.ipcs.get(deviceIndex).setP2pHandle(-1);
            Data.ipcs.get(deviceIndex).setPort("offline");
        }

    }

}
