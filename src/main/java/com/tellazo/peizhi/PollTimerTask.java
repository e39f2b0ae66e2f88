/*
 * Timer task that posts code 11 to FirmwareUpdate's handler on each run, so the progress request
 * happens on the handler's thread.
 */
package com.tellazo.peizhi;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {
    final FirmwareUpdate owner;

    PollTimerTask(FirmwareUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.messageHandler.sendMessage(owner.messageHandler
                .obtainMessage(11));
    }
}
