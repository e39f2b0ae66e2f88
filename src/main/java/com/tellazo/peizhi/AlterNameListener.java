/*
 * Turns the TCP reply to a device-rename request into a message code for the owning
 * AlterDeviceName's handler. A decoded result of "OK" gives code 1, an empty reply, any other
 * result or a read error gives 2, and a failed connection gives 3. Each code is posted with
 * sendMessage, so the screen reacts on the handler's own thread.
 */
package com.tellazo.peizhi;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class AlterNameListener implements TcpListener {
    final AlterDeviceName owner;

    AlterNameListener(final AlterDeviceName activity) {
        this.owner = activity;
    }

    @Override
    public void onReceive(TcpClient client, String reply) {
        Log.i(owner.TAG, "onReceive=" + reply);
        // A null or empty reply counts as failure (code 2) and is never decoded.
        if (reply == null || reply.equals("")) {
            owner.handler.sendMessage(owner.handler
                    .obtainMessage(2));
        }else{
            CloudMessageCodec msg = new CloudMessageCodec(reply);
            Log.i(owner.TAG, "-------->result = "+msg.getResult());
            if (msg != null) {
                if (msg.getResult().equals("OK")) {
                    owner.handler.sendMessage(owner.handler
                            .obtainMessage(1));
                } else {
                    owner.handler.sendMessage(owner.handler
                            .obtainMessage(2));
                }
            } else {
                owner.handler.sendMessage(owner.handler
                        .obtainMessage(2));
            }
        }
        // Disconnects after every received reply, whatever the outcome; the connect-failure and
        // read-error paths do not disconnect here.
        client.disconnect();
    }

    @Override
    public void onConnectFailed(TcpClient client) {
        owner.handler.sendMessage(owner.handler
                .obtainMessage(3));
    }

    @Override
    public void onReadError(final TcpClient client) {
        owner.handler.sendMessage(owner.handler.obtainMessage(2));
    }
}
