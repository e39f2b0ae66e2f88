/*
 * Routes the outcome of a status-poll TCP request: a reply goes to a PollUpdateThread, while a
 * connect or read failure posts its own code. On that code, MainHandler queues the next poll 5000
 * ms later if the fragment is resumed.
 */
package com.tellazo.file;

import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

/**
 * 定时轮询网络请求回调
 */
class PollRequestCallback implements TcpListener {
    final DeviceFragment owner;

    PollRequestCallback(DeviceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReceive(TcpClient tcpClient, String strResponse) {
        new PollUpdateThread(this, strResponse).start();
        tcpClient.disconnect();
    }

    @Override
    public void onConnectFailed(TcpClient tcpClient) {
        owner.uiHandler.sendMessage(owner.uiHandler.obtainMessage(MainHandler.MSG_POLL_CONNECT_FAILED));
    }

    @Override
    public void onReadError(TcpClient tcpClient) {
        tcpClient.disconnect();
        owner.uiHandler.sendMessage(owner.uiHandler.obtainMessage(MainHandler.MSG_POLL_READ_ERROR));
    }
}
