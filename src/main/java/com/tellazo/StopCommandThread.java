/*
 * Sends one command to the current device off the UI thread and ignores the reply.
 */
package com.tellazo;

class StopCommandThread extends Thread {
    final Player player;

    StopCommandThread(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        JNI.cmdFromP2P(Data.devices.get(player.deviceIndex).getP2pHandle(), 1, "$00040923", 9);
    }
}
