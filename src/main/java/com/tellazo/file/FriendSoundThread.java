package com.tellazo.file;

import android.media.MediaPlayer;

import com.example.tellazo.R;

class FriendSoundThread extends Thread {
    final MainHandler handler;

    public FriendSoundThread(MainHandler mainHandler) {
        this.handler = mainHandler;
    }

    @Override
    public void run() {
        // This plays R.raw.friend once, with a new MediaPlayer for every MSG_FRIEND, released when it completes.
        MediaPlayer media = MediaPlayer.create(this.handler.owner.getContext(), R.raw.friend);
        media.setLooping(false);
        media.setOnCompletionListener(MediaPlayer::release);
        media.start();
    }
}
