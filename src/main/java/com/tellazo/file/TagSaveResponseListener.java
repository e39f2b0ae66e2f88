/*
 * Maps the server's reply to a relation save into TagSaveHandler codes, posted through the
 * activity's resultHandler. Code 1 means an "OK" result. Code 2 covers an empty reply, any other
 * result or a read error, and code 3 means the connection failed.
 */
package com.tellazo.file;

import android.util.Log;

import com.tellazo.util.TcpClient;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpListener;

class TagSaveResponseListener implements TcpListener {
    final TagShipsActivity activity;

    TagSaveResponseListener(TagShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(TcpClient client, String message) {
        Log.i("TagShipsActivity", "onReceive=" + message);
        if (message == null || message.equals("")) {
            this.activity.resultHandler.sendMessage(this.activity.resultHandler.obtainMessage(2));
        } else {
            CloudMessageCodec response = new CloudMessageCodec(message);
            if (response == null || response.getResult() == null || !response.getResult().equals("OK")) {
                this.activity.resultHandler.sendMessage(this.activity.resultHandler.obtainMessage(2));
            } else {
                this.activity.resultHandler.sendMessage(this.activity.resultHandler.obtainMessage(1));
            }
        }
        // Disconnects after every received reply, whether it succeeded or failed.
        client.disconnect();
    }

    @Override
    public void onReadError(TcpClient client) {
        // Disconnects before posting. A connect failure makes no disconnect call.
        client.disconnect();
        this.activity.resultHandler.sendMessage(this.activity.resultHandler.obtainMessage(2));
    }

    @Override
    public void onConnectFailed(TcpClient client) {
        this.activity.resultHandler.sendMessage(this.activity.resultHandler.obtainMessage(3));
    }
}
