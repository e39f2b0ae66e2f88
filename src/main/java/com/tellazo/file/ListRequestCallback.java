/*
 * Routes the outcome of a device-list TCP request: a reply goes to a ListUpdateThread, while a
 * connect or read failure posts MSG_LIST_DONE so the pull refresh still ends.
 */
package com.tellazo.file;

import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

/**
 * 列表网络请求回调
 */
class ListRequestCallback implements TcpListener {
    final DeviceFragment owner;

    ListRequestCallback(DeviceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReceive(TcpClient tcpClient, String strResponse) {
        // The thread keeps only the response string, so the disconnect that follows does not touch
        // its input.
        new ListUpdateThread(this, strResponse).start();
        tcpClient.disconnect();
    }

    @Override
    public void onConnectFailed(TcpClient tcpClient) {
        owner.uiHandler.sendMessage(owner.uiHandler.obtainMessage(MainHandler.MSG_LIST_DONE));
    }

    @Override
    public void onReadError(TcpClient tcpClient) {
        tcpClient.disconnect();
        owner.uiHandler.sendMessage(owner.uiHandler.obtainMessage(MainHandler.MSG_LIST_DONE));
    }
}
