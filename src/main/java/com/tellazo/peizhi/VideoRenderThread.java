/*
 * Pulls frames from native code into player.frameBuffer, copies them into frameBitmap and draws it
 * on the surface at most about 15 times a second until running is cleared. The player's playing
 * flag marks that the first frame is still awaited: that frame posts code 1, which starts audio,
 * and exiting sets the flag back so the next thread does the same. Each new frame drawn posts code
 * 3 to advance the seek bar.
 */
package com.tellazo.peizhi;

import android.annotation.SuppressLint;

import com.tellazo.Data;
import com.tellazo.JNI;

import java.nio.Buffer;

@SuppressLint("NewApi")
class VideoRenderThread extends Thread {

	final LuxiangPlayer player;

	@SuppressLint("SimpleDateFormat")
	boolean running;

	VideoRenderThread(LuxiangPlayer playerdevice) {
		player = playerdevice;
	}

	public void run() {
		JNI.initVar();
		// The same argument 5 goes to getFrameTF below, while AudioPlayThread uses 6 for both of
		// its calls.
		JNI.getFlag(Data.devices.get(player.position).getP2pHandle(), 5);
		while (running) {
			long l = System.currentTimeMillis();
			int j = JNI.getFrameTF(player.frameBuffer,
					Data.devices.get(player.position).getP2pHandle(), 5);
			if (1 == j) {
				if (player.playing) {
					player.messageHandler.sendMessage(player.messageHandler
							.obtainMessage(1));
					player.playing = false;
				}
				// copyPixelsFromBuffer advances the buffer position, so it is reset to 0 before
				// the next fill.
				player.frameBitmap.copyPixelsFromBuffer(player.frameBuffer);
				((Buffer) player.frameBuffer).position(0);
				player.frameLock.lock();
				// In portrait, the frame fills the width in a 4:3 box centred vertically: width
				// 1080 and height 1920 give top 555 and bottom 1365. In landscape it stretches
				// over the whole surface.
				if (player.isPortrait()) {
					player.frameRect
							.set(0.0F,
									player.frameHeight / 2 - player.frameWidth * 3 / 8,
									player.frameWidth,
									player.frameWidth * 3 / 4
											+ (player.frameHeight / 2 - player.frameWidth * 3 / 8));
				} else {
					player.frameRect.set(0.0F, 0.0F, player.frameWidth, player.frameHeight);
				}
				player.frameLock.unlock();
				// Locking on the holder and checking isValid means drawing happens only while the
				// surface exists, and a null canvas skips the frame.
				synchronized (player.surfaceHolder) {
					if (player.surfaceHolder.getSurface().isValid()) {
						player.frameCanvas = player.surfaceHolder.lockCanvas();
						if (player.frameCanvas != null) {
							player.frameCanvas.drawBitmap(player.frameBitmap, null,
									player.frameRect, null);
							player.surfaceHolder
									.unlockCanvasAndPost(player.frameCanvas);
						}
					}
				}
				player.messageHandler.sendMessage(player.messageHandler
						.obtainMessage(3));
			} else if (!player.playing) {
				player.frameBitmap.copyPixelsFromBuffer(player.frameBuffer);
				((Buffer) player.frameBuffer).position(0);
				player.frameLock.lock();
				if (player.isPortrait()) {
					player.frameRect
							.set(0.0F,
									player.frameHeight / 2 - player.frameWidth * 3 / 8,
									player.frameWidth,
									player.frameWidth * 3 / 4
											+ (player.frameHeight / 2 - player.frameWidth * 3 / 8));
				} else {
					player.frameRect.set(0.0F, 0.0F, player.frameWidth, player.frameHeight);
				}
				player.frameLock.unlock();
				synchronized (player.surfaceHolder) {
					if (player.surfaceHolder.getSurface().isValid()) {
						player.frameCanvas = player.surfaceHolder.lockCanvas();
						if (player.frameCanvas != null) {
							player.frameCanvas.drawBitmap(player.frameBitmap, null,
									player.frameRect, null);
							player.surfaceHolder
									.unlockCanvasAndPost(player.frameCanvas);
						}
					}
				}
			}
			int k = (int) (System.currentTimeMillis() - l);
			// Spins until more than 66 ms have passed, so each pass takes at least 67 ms.
			while (k <= 66) {
				k = (int) (System.currentTimeMillis() - l);
				Thread.yield();
			}
		}
		// Leaves playing true so the next render thread posts code 1 on its first frame.
		player.playing = true;
	}
}
