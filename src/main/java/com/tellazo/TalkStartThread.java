/*
 * Starts a talk session for PushToTalkListener. It sets talking, starts the record thread with
 * running set, posts 11 for the label and then starts the send thread. The release handler joins
 * this thread, so it finds both threads assigned.
 */
package com.tellazo;

class TalkStartThread extends Thread {
    final PushToTalkListener touchListener;

    TalkStartThread(PushToTalkListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.player.talking = true;
        touchListener.player.recordThread = new AudioRecordThread(touchListener.player);
        touchListener.player.recordThread.running = true;
        touchListener.player.recordThread.start();
        touchListener.player.handler.sendMessage(touchListener.player.handler.obtainMessage(11));
        touchListener.player.sendThread = new AudioSendThread(touchListener.player);
        touchListener.player.sendThread.start();
    }
}
