/*
 * Asks the camera for the cruise status on each tick. A reply containing "0001N" posts 100, which
 * cancels the polling timer and clears upDownScanning on the handler thread.
 */
package com.tellazo;

import java.util.TimerTask;

class UpDownScanTask extends TimerTask {
    final UpDownScanListener clickListener;

    UpDownScanTask(UpDownScanListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        String response = JNI.cmdFromP2P(
                Data.devices.get(clickListener.player.deviceIndex).getP2pHandle(),
                1, "$00040915", 9);

        if (response != null && response.contains("0001N")) {
            clickListener.player.handler.sendMessage(
                    clickListener.player.handler.obtainMessage(100));
        }
    }
}
