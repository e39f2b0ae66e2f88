/*
 * Records the surface's new width and height in the H264Android owner under bufferLock. Code that
 * reads viewWidth and viewHeight under the same lock therefore sees both updated together.
 */
package com.tellazo;

import android.view.SurfaceHolder;

class SurfaceSizeCallback implements SurfaceHolder.Callback {
	final H264Android owner;

	SurfaceSizeCallback(H264Android owner) {
		this.owner = owner;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		owner.bufferLock.lock();
		owner.viewWidth = width;
		owner.viewHeight = height;
		owner.bufferLock.unlock();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
