/*
 * Handles the TCP reply to a progress poll. It stores the percentage in FirmwareUpdate's
 * progressValue and posts code 8. It posts 9 on an empty or "ERROR" reply or on a read error.
 */
package com.tellazo.peizhi;

import android.util.Log;

import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class UpgradeProgressListener implements TcpListener {
    final FirmwareUpdate owner;

    UpgradeProgressListener(FirmwareUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(TcpClient client, String reply) {
        Log.i("FirmwareUpdate", "onReceive=" + reply);
        if (null == reply || reply.equals("") || reply.contains("ERROR")) {
            owner.messageHandler.sendMessage(owner.messageHandler
                    .obtainMessage(9));
        } else {
            // The percentage is the text after the first '#', so "P#45" gives 45; it is stored
            // here on the callback thread and read later by the handler.
            String percentResult[] = reply.split("#");
            owner.progressValue = Integer.parseInt(percentResult[1]);

            Log.i("FirmwareUpdate", "percent =" + owner.progressValue);

            owner.messageHandler.sendMessage(owner.messageHandler
                    .obtainMessage(8));
        }
        // Disconnects after each reply; a failed connection posts nothing, so the poll timer
        // simply tries again on its next run.
        client.disconnect();
    }

    @Override
    public void onConnectFailed(TcpClient client) {
    }

    @Override
    public void onReadError(final TcpClient client) {
        client.disconnect();
        owner.messageHandler.sendMessage(owner.messageHandler
                .obtainMessage(9));
    }
}
