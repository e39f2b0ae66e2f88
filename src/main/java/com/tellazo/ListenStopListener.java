/*
 * Stops live audio. It sends the listen-off command over P2P, stops native audio receive and
 * playback, waits for the receive thread, and then swaps the icons back.
 */
package com.tellazo;

import android.view.View;

class ListenStopListener implements View.OnClickListener {

    final Player player;

    ListenStopListener(Player player) {
        super();
        this.player = player;
    }

    @Override
    public void onClick(View v) {

        player.listening = false;
        String cmdResult = JNI.cmdFromP2P(
                Data.devices.get(player.deviceIndex).getP2pHandle(),
                1, "$00041040", 9);
        if (cmdResult == null || !cmdResult.contains("0001")) {
            if(0 != JNI.P2PCheck(Data.devices.get(player.deviceIndex).getP2pHandle())){
            player.handler
                    .sendMessage(player.handler
                            .obtainMessage(8));
            }
        }
        // The join below runs on the UI thread and waits for AudioRecvThread to end, so native
        // receive is stopped before it.
        JNI.stopRecvAudioFromP2P();
        try {
            player.audioOutput.stopThread();
            player.audioRecvThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        player.listenOnView.setVisibility(View.GONE);
        player.listenOffView.setVisibility(View.VISIBLE);
        // In portrait the icon background is drawn at alpha 100 out of 255.
        if(!player.isLandscape()){
            player.listenOffView.getBackground().setAlpha(100);
        }

    }

}
