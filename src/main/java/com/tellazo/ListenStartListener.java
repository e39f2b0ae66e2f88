/*
 * Starts live audio for the player. It sends the listen-on command over P2P, then starts audio
 * output and the receive thread and swaps the listen icons.
 */
package com.tellazo;

import android.view.View;

class ListenStartListener implements View.OnClickListener {

    final Player player;

    ListenStartListener(Player player) {
        super();
        this.player = player;
    }

    @Override
    public void onClick(View v) {

        player.listening = true;
        // The last argument is the command's length, 9 characters.
        String cmdResult = JNI.cmdFromP2P(
                Data.devices.get(player.deviceIndex).getP2pHandle(),
                1, "$00040040", 9);
        // A lost connection (message 8) is reported only when the reply lacks 0001 and P2PCheck is
        // nonzero. Audio starts in every case.
        if (cmdResult == null || !cmdResult.contains("0001")) {
            if(0 != JNI.P2PCheck(Data.devices.get(player.deviceIndex).getP2pHandle())){
            player.handler
                    .sendMessage(player.handler
                            .obtainMessage(8));
            }
        }
        player.audioOutput.startThread();
        player.audioRecvThread = new AudioRecvThread(player);
        player.audioRecvThread.start();
        player.talkLabel.setText("按住对讲");
        player.listenOffView.setVisibility(View.GONE);
        player.listenOnView.setVisibility(View.VISIBLE);
        if(!player.isLandscape()){
            player.listenOnView.getBackground().setAlpha(100);
        }

    }

}
