/*
 * Pulls frames for Player, draws them on its surface, and saves still pictures on request. Each
 * pass asks JNI.getFrame to fill player.frameBuffer and copies that into frameBitmap. Under
 * viewLock it clamps zoom and pan and sets dstRect, then draws the bitmap scaled into dstRect. A
 * new frame also services snapshotRequested and presetPending by writing PNG files and posting
 * messages 90 and 101. Passes last over 25 ms each for as long as running stays true.
 */
package com.tellazo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 播放视频 并且拍照
 */
class VideoPlayThread extends Thread {

	/**
	 * Must be set true before start(); the switch threads clear it to end the loop, which then
	 * blanks the surface and resets the JNI buffers.
	 */
	boolean running;
	/**
	 * Bitmap that each frame is copied into; the switch threads set it to hdFrame or sdFrame.
	 * frameBuffer must hold at least its byte count, or copyPixelsFromBuffer throws.
	 */
	Bitmap frameBitmap;
	final Player player;

	VideoPlayThread(Player player) {
		this.player = player;
	}

	public void run() {

		// Calling initVar here and again at the end gives each render thread a reset start;
		// firstFrame=true keeps the no-frame branch from drawing until a real frame has arrived.
		JNI.initVar();
		player.firstFrame = true;
		while (running) {// 循环条件
			long timeStart = System.currentTimeMillis();

			int ret = JNI.getFrame(player.frameBuffer);
			if (ret > 0) {

				// ret is the size in bytes of the frame received, counted for the traffic display.
				player.totalBytes += ret;

				// Message 1 goes out once per render thread, on its first received frame.
				if (player.firstFrame) {
					player.handler.sendMessage(player.handler
							.obtainMessage(1));
					player.firstFrame = false;
				}

				frameBitmap.copyPixelsFromBuffer(player.frameBuffer);
				// copyPixelsFromBuffer advances the buffer position by the bytes read; rewinding
				// lets the next copy start at the data again.
				player.frameBuffer.position(0);

				// viewLock is held only while zoom, offsets and dstRect are clamped and set, not
				// while drawing.
				player.viewLock.lock();

				// Zoom stays in 1..4 and each offset within ±size*(zoom-1)/2, so the scaled
				// picture covers 0..videoWidth by 0..videoHeight. E.g. width 800, zoom 2: offsetX
				// is clamped to -400..400, left = -400+offsetX lies in -800..0, and right =
				// 1200+offsetX lies in 800..1600.
				if (player.zoom < 1)
					player.zoom = 1;
				if (player.zoom > 4)
					player.zoom = 4;
				if (player.offsetX < (player.videoWidth - player.videoWidth
						* player.zoom) / 2)
					player.offsetX = (player.videoWidth - player.videoWidth
							* player.zoom) / 2;
				if (player.offsetX > (player.videoWidth * player.zoom - player.videoWidth) / 2)
					player.offsetX = (player.videoWidth * player.zoom - player.videoWidth) / 2;
				if (player.offsetY < (player.videoHeight - player.videoHeight
						* player.zoom) / 2)
					player.offsetY = (player.videoHeight - player.videoHeight
							* player.zoom) / 2;
				if (player.offsetY > (player.videoHeight * player.zoom - player.videoHeight) / 2)
					player.offsetY = (player.videoHeight * player.zoom - player.videoHeight) / 2;
				
				player.dstRect.set(
						(player.videoWidth - player.videoWidth * player.zoom)
								/ 2 + player.offsetX,
						(player.videoHeight - player.videoHeight * player.zoom)
								/ 2 + player.offsetY,
						(player.videoWidth * player.zoom + player.videoWidth)
								/ 2 + player.offsetX,
						(player.videoHeight * player.zoom + player.videoHeight)
								/ 2 + player.offsetY);

				player.viewLock.unlock();

				// Drawing is synchronized on surfaceHolder and skipped if the surface is invalid or
				// lockCanvas returns null.
				synchronized (player.surfaceHolder) {
					if (player.surfaceHolder.getSurface().isValid()) {
						player.canvas = player.surfaceHolder.lockCanvas();

						if (player.canvas != null) {
							player.canvas.drawBitmap(frameBitmap, null,
									player.dstRect, null);
							player.surfaceHolder
									.unlockCanvasAndPost(player.canvas);

						}
					}
				}

				// The flag is cleared first, so one request saves one file. It is taken from the
				// frame just drawn and stored under <external storage>/ZView/<device
				// name>/picture/ as yyyy-MM-dd_HH-mm-ss.png.
				if (player.snapshotRequested) {
					player.snapshotRequested = false;
					Calendar c = Calendar.getInstance();
					SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd");
					String YMD = s1.format(c.getTime());
					File path = new File(Environment
							.getExternalStorageDirectory().getPath() + "/ZView"
							+ "/"
							+ Data.devices.get(player.deviceIndex).getName()
							+ "/picture/");
					if (!path.exists())
						path.mkdirs();
					String filePath = path.getPath();
					// Names have one-second resolution, so two snapshots in the same second share
					// one path. No colons: FAT storage refuses them in file names.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"HH-mm-ss");
					Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
					String time = formatter.format(curDate);

					player.snapPath = filePath + "/" + YMD + "_" + time
							+ ".png";
					System.out.println(player.snapPath);
					try {
						FileOutputStream fos = new FileOutputStream(
								player.snapPath);
						// PNG is lossless, so the quality value 100 is ignored.
						frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Message 90 is posted after the attempt even if the write threw, since the
					// catch only prints the trace.
					player.handler.sendMessage(player.handler
							.obtainMessage(90));// 拍照成功
				}

				// SettingButtonListener sets this flag after the device confirms a save; the next
				// new frame goes to ZView/picture/preSettings/<device name>_<presetName>.png.
				if (player.presetPending) {

					player.presetPending = false;
					File presetpath = new File(
							Environment.getExternalStorageDirectory().getPath()
									+ "/ZView" + "/" + "picture" + "/"
									+ "preSettings" + "/");
					if (!presetpath.exists())
						presetpath.mkdirs();
					String presetfilePath = presetpath.getPath();

					String presetName = null;
					// presetIndex 1..6 maps to presetFlags[presetIndex-1] and
					// presetPaths[presetIndex-1]; e.g. index 3 names the file preSetting2 and sets
					// presetFlags[2].
					if (player.presetIndex == 1) {
						presetName = "defaultSetting";
						player.presetFlags[0] = 1;
					} else if (player.presetIndex == 2) {
						presetName = "preSetting1";
						player.presetFlags[1] = 1;
					} else if (player.presetIndex == 3) {
						presetName = "preSetting2";
						player.presetFlags[2] = 1;
					} else if (player.presetIndex == 4) {
						presetName = "preSetting3";
						player.presetFlags[3] = 1;
					} else if (player.presetIndex == 5) {
						presetName = "preSetting4";
						player.presetFlags[4] = 1;
					} else if (player.presetIndex == 6) {
						presetName = "preSetting5";
						player.presetFlags[5] = 1;
					} else
						Log.i(player.logTag, "?????????????????????");
					player.presetPaths[player.presetIndex - 1] = presetfilePath
							+ "/"
							+ Data.devices.get(player.deviceIndex).getName()
							+ "_" + presetName + ".png";
					try {
						FileOutputStream fos = new FileOutputStream(
								player.presetPaths[player.presetIndex - 1]);
						frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.close();

					} catch (Exception e) {
						e.printStackTrace();
					}

					// Message 101 is likewise posted whether or not the write succeeded.
					player.handler.sendMessage(player.handler
							.obtainMessage(101));
				}
			} else if (!player.firstFrame) {
				// With no new frame but one already shown, the buffer is copied and drawn again
				// with the current zoom and pan, so view changes still appear; before the first
				// frame nothing is drawn.
				frameBitmap.copyPixelsFromBuffer(player.frameBuffer);
				player.frameBuffer.position(0);

				player.viewLock.lock();

				if (player.zoom < 1)
					player.zoom = 1;
				if (player.zoom > 4)
					player.zoom = 4;
				if (player.offsetX < (player.videoWidth - player.videoWidth
						* player.zoom) / 2)
					player.offsetX = (player.videoWidth - player.videoWidth
							* player.zoom) / 2;
				if (player.offsetX > (player.videoWidth * player.zoom - player.videoWidth) / 2)
					player.offsetX = (player.videoWidth * player.zoom - player.videoWidth) / 2;
				if (player.offsetY < (player.videoHeight - player.videoHeight
						* player.zoom) / 2)
					player.offsetY = (player.videoHeight - player.videoHeight
							* player.zoom) / 2;
				if (player.offsetY > (player.videoHeight * player.zoom - player.videoHeight) / 2)
					player.offsetY = (player.videoHeight * player.zoom - player.videoHeight) / 2;

				player.dstRect.set(
						(player.videoWidth - player.videoWidth * player.zoom)
								/ 2 + player.offsetX,
						(player.videoHeight - player.videoHeight * player.zoom)
								/ 2 + player.offsetY,
						(player.videoWidth * player.zoom + player.videoWidth)
								/ 2 + player.offsetX,
						(player.videoHeight * player.zoom + player.videoHeight)
								/ 2 + player.offsetY);

				player.viewLock.unlock();

				synchronized (player.surfaceHolder) {
					if (player.surfaceHolder.getSurface().isValid()) {
						player.canvas = player.surfaceHolder.lockCanvas();

						if (player.canvas != null) {
							player.canvas.drawBitmap(frameBitmap, null,
									player.dstRect, null);
							player.surfaceHolder
									.unlockCanvasAndPost(player.canvas);
						}
					}
				}

			}

			// Spins with yield until more than 25 ms have passed since the pass began, capping the
			// loop near 38 passes per second. A slower pass goes on at once, and clearing running
			// ends the wait.
			int timeEnd = (int) (System.currentTimeMillis() - timeStart);

			while ((timeEnd <= 25) && running) {
				timeEnd = (int) (System.currentTimeMillis() - timeStart);
				Thread.yield();
			}
		}
		// 清屏
		synchronized (player.surfaceHolder) {
			// This runs after running is cleared and before a switch thread's join returns, so the
			// next render thread starts on a black surface.
			if (player.surfaceHolder.getSurface().isValid()) {
				player.canvas = player.surfaceHolder.lockCanvas();
				if (player.canvas != null) {
					player.canvas.drawColor(Color.BLACK);
					player.surfaceHolder.unlockCanvasAndPost(player.canvas);
				}
			}
		}
		// Resets the JNI buffers once this thread stops; the next render thread calls initVar
		// again when it starts.
		JNI.clearBuf();
		JNI.initVar();
		System.out.println("JNI.clearBuf()");// 清空缓存
	}

}
