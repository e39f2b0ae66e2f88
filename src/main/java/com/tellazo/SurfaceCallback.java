/*
 * Tracks the video surface for the player: each change records the new size, and destruction
 * clears surfaceReady.
 */
package com.tellazo;

import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Stores the surface size under viewLock, so readers see width, height and edgeWidth change
 * together.
 */
class SurfaceCallback implements SurfaceHolder.Callback {
    final Player player;

    SurfaceCallback(Player player) {
        this.player = player;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        player.viewLock.lock();
        player.videoWidth = width;
        player.videoHeight = height;
        Log.e(player.logTag, "widthPixels= " + player.videoWidth);
        Log.e(player.logTag, "heightPixels= " + player.videoHeight);
        // Example: a 1080-pixel-wide surface gives an edge of 135 pixels; integer division drops
        // any remainder.
        player.edgeWidth = player.videoWidth / 8;
        player.viewLock.unlock();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        System.out.println("surfaceCreated3333333333333333333");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only this callback clears surfaceReady; surfaceCreated does not set it again.
        player.surfaceReady = false;
    }
}
