package com.tellazo;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Talk button touch handler. Press starts capture and sending, release stops them. Every other
 * action is consumed and does nothing.
 */
class PushToTalkListener implements View.OnTouchListener {
    final Player player;
    /** The thread of the last press; a release waits for it before it looks at talking. */
    TalkStartThread startThread;

    PushToTalkListener(Player player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            // Returning false when there is no recorder means Android delivers no further events,
            // including the release, for this gesture.
            case MotionEvent.ACTION_DOWN: {
                if (player.audioRecord == null) {
                    Player.showToast(this.player, "获取音频数据失败！");
                    return false;
                }
                player.audioOutput.pause();
                // The threads start off the UI thread. talking becomes true only once
                // TalkStartThread runs, not here.
                startThread = new TalkStartThread(this);
                startThread.start();
                player.talkButton.setText("松开结束");
                player.talkButton.setBackgroundColor(Color.parseColor("#7cfc00"));
                if (!player.isLandscape()) {
                    player.talkButton.getBackground().setAlpha(100);
                }
                break;
            }
            // The release first waits for the press's start thread (it only starts threads), so a
            // quick release still finds talking set and tears the talk down.
            case MotionEvent.ACTION_UP: {
                player.audioOutput.play();
                if (startThread != null) {
                    try {
                        startThread.join();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                if (player.talking) {
                    player.talking = false;
                    JNI.StopSendAudioToP2P();
                    if (player.recordThread != null) {
                        // The recorder is stopped and the loop flag cleared before the join, so
                        // the join waits for the thread to leave its loop.
                        player.audioRecord.stop();
                        player.recordThread.running = false;
                        try {
                            player.recordThread.join();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        player.recordThread.join();
                        player.sendThread.join();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }

                    player.handler.sendMessage(player.handler.obtainMessage(12));
                }
                player.talkButton.setText("按住讲话");
                player.talkButton.setBackgroundColor(Color.parseColor("#383838"));
                if (!player.isLandscape()) {
                    player.talkButton.getBackground().setAlpha(100);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }
}
