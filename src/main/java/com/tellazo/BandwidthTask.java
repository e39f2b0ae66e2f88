/*
 * On each timer tick, posts message 112 so the handler redraws the traffic and speed labels on its
 * own thread.
 */
package com.tellazo;

import java.util.TimerTask;

class BandwidthTask extends TimerTask {
    final Player player;

    BandwidthTask(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.handler.sendMessage(player.handler.obtainMessage(112));
    }
}
