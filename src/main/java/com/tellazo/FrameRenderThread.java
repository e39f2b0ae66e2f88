/*
 * Plays a recorded file on the activity's surface. It seeks to position, opens the file through
 * JNI and, while running stays true, reads frames into the activity's buffer, copies them into
 * frameBitmap, fits them into displayRect and draws them, with a pause between frames. Callers set
 * position and running before start and clear running to stop, after which the recording is
 * closed. If opening fails, message 0 goes to the activity's handler instead.
 */
package com.tellazo;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

@SuppressLint("NewApi")
class FrameRenderThread extends Thread {
	final H264Android activity;
	boolean running = false;
	int position;

	FrameRenderThread(H264Android activity) {
		super();
		this.activity = activity;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void run() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		activity.displayRect.set(0, 0, dm.widthPixels, dm.heightPixels);
		JNI.seekFile(position);
		if (1 == JNI.openLuXiang(activity.filePath)) {
			JNI.seekFile(position);
			while (running) {
				activity.seekBar.incrementProgressBy(1);
				if (1 == JNI.getFrameL(activity.frameBytes)) {
					long time1 = System.currentTimeMillis();
					int time2 = 0;
					activity.frameBitmap
							.copyPixelsFromBuffer(activity.frameBuffer);
					// copyPixelsFromBuffer advances the buffer's position, so it is rewound here;
					// without this the next frame's copy would start at the end of the buffer.
					activity.frameBuffer.position(0);
					activity.bufferLock.lock();
					// Example for the portrait case: an 800x1280 view gives top 640-300=340 and
					// bottom 340+600=940, a 600-pixel band, which is 800*3/4.
					if (activity.isPortrait()) {
						// portrait: centered 4:3 area across the full width
						activity.displayRect.set(0, activity.viewHeight / 2
								- activity.viewWidth * 3 / 8, activity.viewWidth,
								activity.viewHeight / 2 - activity.viewWidth * 3
										/ 8 + activity.viewWidth * 3 / 4);
					} else {
						activity.displayRect.set(0, 0, activity.viewWidth,
								activity.viewHeight);
					}
					activity.bufferLock.unlock();
					synchronized (activity.surfaceHolder) {
						if (activity.surfaceHolder.getSurface().isValid()) {
							Canvas c = activity.surfaceHolder.lockCanvas();
							if (c != null) {
								c.drawBitmap(activity.frameBitmap, null,
										activity.displayRect, null);
								activity.surfaceHolder.unlockCanvasAndPost(c);
							}
						}
					}
					time2 = (int) (System.currentTimeMillis() - time1);
					// keep each frame on screen for at least about 90 ms
					while (time2 <= 90) {
						if (!running)
							break;
						time2 = (int) (System.currentTimeMillis() - time1);
						Thread.yield();
					}
				}
			}
			JNI.stopLuXiang();
		} else {
			activity.handler.sendMessage(activity.handler
					.obtainMessage(0));
		}
	}
}
