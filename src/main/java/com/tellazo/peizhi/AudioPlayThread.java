/*
 * Streams device audio into the player's AudioTrack on its own thread until running is cleared,
 * fetching one 320-byte chunk per pass from native code and writing it out.
 */
package com.tellazo.peizhi;

import com.tellazo.Data;
import com.tellazo.JNI;

import java.nio.Buffer;

class AudioPlayThread extends Thread {

	final LuxiangPlayer player;

	final byte[] frame = new byte[320];

	boolean running;

	AudioPlayThread(LuxiangPlayer playerdevice) {
		player = playerdevice;
	}

	public void run() {
		JNI.getFlag(Data.devices.get(player.position).getP2pHandle(), 6);
		player.audioTrack.play();
		while (running) {
			long l = System.currentTimeMillis();
			// A return of 1 means audioBuffer holds a new chunk, and rewinding to position 0 lets
			// get() read it from the start.
			if (1 == JNI.getAudioBufTF(player.audioBuffer,
					Data.devices.get(player.position).getP2pHandle(), 6)) {
				((Buffer) player.audioBuffer).position(0);
				player.audioBuffer.get(frame);
				player.audioTrack.write(frame, 0, 320);
			}
			int i = (int) (System.currentTimeMillis() - l);
			// Spins until more than 18 ms have passed, so each pass takes at least 19 ms.
			while (i <= 18) {
				i = (int) (System.currentTimeMillis() - l);
				Thread.yield();
			}
		}
		// Runs once the loop exits, for example after ProgressSeekListener clears running.
		player.audioTrack.stop();
	}
}
