/*
 * Seeks recorded playback when the user drags the seek bar. Touch-down stops and joins both
 * playback threads behind a non-cancelable buffer dialog, and release sends the new position from
 * SeekCommandThread. Audio resumes later, when the restarted VideoRenderThread posts code 1.
 */
package com.tellazo.peizhi;

import android.widget.SeekBar;

import com.tellazo.Data;
import com.tellazo.JNI;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	final LuxiangPlayer player;

	ProgressSeekListener(LuxiangPlayer luxiangPlayer) {
		player = luxiangPlayer;
	}

	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
	}

	public void onStartTrackingTouch(SeekBar seekbar) {
		player.videoThread.running = false;
		player.audioThread.running = false;
		JNI.pauseTF(Data.devices.get(player.position).getP2pHandle());
		JNI.stopRecvAudioFromP2P();
		player.bufferDialog.show();
		player.bufferDialog.setCancelable(false);
		try {
			// join() blocks the UI thread until both loops see running as false and exit.
			player.videoThread.join();
			player.audioThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}

	public void onStopTrackingTouch(SeekBar seekbar) {
		System.out.println("**************" + player.progressSeekBar.getProgress());
		(new SeekCommandThread(this)).start();
	}
}
