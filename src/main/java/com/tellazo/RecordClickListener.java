/*
 * Toggles video recording from the player's record button. Starting swaps the icon, sets
 * recording, schedules RecordStatusTimerTask every 500 ms and opens the file on RecordFileThread.
 * Stopping restores the icon, posts message 88, cancels the timer and stops recording on
 * StopRecordThread. The button stays unclickable for 500 ms after each tap to block double
 * toggles.
 */
package com.tellazo;

import android.view.View;

import com.example.tellazo.R;

import java.util.Timer;

class RecordClickListener implements View.OnClickListener {

    final Player player;

    RecordClickListener(Player player) {
        super();
        this.player = player;
    }

    @Override
    public void onClick(View v) {

        player.recordButton.setClickable(false);
        if (!player.recording) {
            player.recordButton.setImageResource(R.drawable.png_playback_stop);
            player.recording = true;
            player.recordTimer = new Timer();
            player.recordTimerTask = new RecordStatusTimerTask(this);
            player.recordTimer.schedule(player.recordTimerTask, 0, 500);
            new RecordFileThread(this).start();
        } else {
            player.recordButton.setImageResource(R.drawable.png_cam_white);
            player.recording = false;
            player.handler.sendMessage(player.handler
                    .obtainMessage(88));
            if (player.recordTimer != null) {
                player.recordTimer.cancel();
                player.recordTimer = null;
            }
            new StopRecordThread(this).start();
        }
        player.recordButton.postDelayed(() -> player.recordButton.setClickable(true), 500L);

    }

}
