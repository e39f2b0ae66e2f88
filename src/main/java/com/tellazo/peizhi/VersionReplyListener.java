/*
 * Handles the TCP reply that carries the newest available firmware version. It stores the version
 * in FirmwareUpdate's newVersion and posts 3. It posts 1 when the reply is empty or too short, and
 * 12 when the connection fails or the read errors.
 */
package com.tellazo.peizhi;

import android.util.Log;

import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class VersionReplyListener implements TcpListener {
    final FirmwareUpdate owner;

    VersionReplyListener(FirmwareUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(TcpClient client, String reply) {
        Log.i("FirmwareUpdate", "onReceive=" + reply);
        if (null == reply || reply.equals("")) {
            owner.messageHandler.sendMessage(owner.messageHandler.obtainMessage(1));
        } else {
            // The version starts at index 5, so a reply needs at least 6 characters to yield one;
            // "ABCDE2.0" gives "2.0".
            if (reply.length() < 6) {
                owner.messageHandler.sendMessage(owner.messageHandler.obtainMessage(1));
            } else {
                owner.newVersion = reply.substring(5, reply.length());
                Log.i("FirmwareUpdate", "strNewVer= " + owner.newVersion);
                owner.messageHandler.sendMessage(owner.messageHandler
                        .obtainMessage(3));
            }
        }
        // Disconnects after every reply; on a read error the disconnect follows the failure
        // message.
        client.disconnect();
    }

    @Override
    public void onConnectFailed(TcpClient client) {
        owner.messageHandler.sendMessage(owner.messageHandler
                .obtainMessage(12));
    }

    @Override
    public void onReadError(final TcpClient client) {
        owner.messageHandler.sendMessage(owner.messageHandler.obtainMessage(12));
        client.disconnect();
    }

}
