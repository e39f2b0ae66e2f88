/*
 * Asks the camera for its cruise status on each timer tick. A reply containing "0001N" posts 99,
 * which cancels the timer, clears leftRightScanning and restores the white icon.
 */
package com.tellazo;

import java.util.TimerTask;

class LeftRightScanTask extends TimerTask {
    final LeftRightScanListener clickListener;

    LeftRightScanTask(LeftRightScanListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        String response = JNI.cmdFromP2P(
                Data.devices.get(clickListener.player.deviceIndex).getP2pHandle(),
                1, "$00040915", 9);

        if (response != null && response.contains("0001N")) {
            clickListener.player.handler.sendMessage(
                    clickListener.player.handler.obtainMessage(99));
        }
    }
}
