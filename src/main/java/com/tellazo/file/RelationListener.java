/*
 * Receives the server's reply to a relationship lookup and posts AccountHandler codes. Code 1 is
 * posted after storing the relationship, and 2 for an empty reply, a non-OK result or a read
 * error. Code 3 is posted when the connection fails.
 */
package com.tellazo.file;

import android.util.Log;

import com.tellazo.util.TcpClient;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpListener;

class RelationListener implements TcpListener {
    final AccountManager manager;

    RelationListener(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(TcpClient client, String message) {
        Log.i(this.manager.TAG, "onReceive=" + message);
        if (message == null || message.equals("")) {
            this.manager.handler.sendMessage(this.manager.handler.obtainMessage(2));
        } else {
            CloudMessageCodec response = new CloudMessageCodec(message);
            // Only a result of exactly "OK" counts as success, so a null result or a value such as
            // "ERROR" posts code 2.
            if (response == null || response.getResult() == null || !response.getResult().equals("OK")) {
                this.manager.handler.sendMessage(this.manager.handler.obtainMessage(2));
            } else {
                // Stored before code 1 is posted, so AccountHandler reads the new value when it
                // handles that message.
                this.manager.relation = response.getRelationship();
                this.manager.handler.sendMessage(this.manager.handler.obtainMessage(1));
                Log.i(this.manager.TAG, "relation=" + response.getRelationship());
            }
        }
        client.disconnect();
    }

    @Override
    public void onReadError(TcpClient client) {
        client.disconnect();
        this.manager.handler.sendMessage(this.manager.handler.obtainMessage(2));
    }

    @Override
    public void onConnectFailed(TcpClient client) {
        // No disconnect is made here, unlike the other two paths.
        this.manager.handler.sendMessage(this.manager.handler.obtainMessage(3));
    }
}
