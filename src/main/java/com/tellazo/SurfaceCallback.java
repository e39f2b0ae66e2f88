package com.tellazo;

import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Stores the surface size under surfaceLock, so readers see width, height and edgeWidth change
 * together.
 */
class SurfaceCallback implements SurfaceHolder.Callback {
    final Player player;

    SurfaceCallback(Player player) {
        this.player = player;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        player.surfaceLock.lock();
        player.screenWidth = width;
        player.screenHeight = height;
        Log.e(player.logTag, "widthPixels= " + player.screenWidth);
        Log.e(player.logTag, "heightPixels= " + player.screenHeight);
        // One eighth of the width, e.g. 1920 gives 240.
        player.edgeWidth = player.screenWidth / 8;
        player.surfaceLock.unlock();
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        System.out.println("surfaceCreated3333333333333333333");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // Only cleared here. Nothing in this callback sets it back to true.
        player.surfaceReady = false;
    }
}
