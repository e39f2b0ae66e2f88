/*
 * Timer task that blinks the recording indicator: each run posts message 88 while the indicator is
 * shown and 89 while it is not, and the player's handler makes the change.
 */
package com.tellazo;

import java.util.TimerTask;

class RecordStatusTimerTask extends TimerTask {

    final RecordClickListener parent;

    RecordStatusTimerTask(RecordClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {

        // toggles the recording indicator
        if (parent.player.recordIndicator.isShown())
            parent.player.handler.sendMessage(parent.player.handler
                    .obtainMessage(88));
        else {
            parent.player.handler.sendMessage(parent.player.handler
                    .obtainMessage(89));
        }

    }

}
