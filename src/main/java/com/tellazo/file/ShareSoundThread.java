package com.tellazo.file;

import android.media.MediaPlayer;

import com.example.tellazo.R;

class ShareSoundThread extends Thread {
    final MainHandler handler;

    public ShareSoundThread(MainHandler mainHandler) {
        this.handler = mainHandler;
    }

    @Override
    public void run() {
        // This plays R.raw.share once, with a new MediaPlayer for every MSG_SHARE, released when it completes.
        MediaPlayer media = MediaPlayer.create(this.handler.owner.getContext(), R.raw.share);
        media.setLooping(false);
        media.setOnCompletionListener(MediaPlayer::release);
        media.start();
    }
}
