/*
 * Ties the player's surface lifecycle to playback: creation starts the buffer task, and size
 * changes update the frame size under frameLock.
 */
package com.tellazo.peizhi;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

	final LuxiangPlayer player;

	SurfaceCallback(LuxiangPlayer playerdevice) {
		player = playerdevice;
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		player.frameLock.lock();
		// VideoRenderThread reads these under the same lock to place each frame.
		player.frameWidth = j;
		player.frameHeight = k;
		player.frameLock.unlock();
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		player.startBufferTask();
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
	}
}
