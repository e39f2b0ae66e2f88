/*
 * Restarts playback from the seek bar position. Touching the bar stops the current
 * FrameRenderThread and waits for it to end. Releasing the bar starts a new thread at the bar's
 * progress.
 */
package com.tellazo;

import android.widget.SeekBar;

class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
	final H264Android owner;

	SeekProgressListener(H264Android owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// running is cleared and then join waits on the UI thread, so the old thread has ended
		// before release starts another one.
		if (owner.playerThread != null) {
			owner.playerThread.running = false;
			try {
				owner.playerThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// A fresh thread is built each time, since a Java Thread cannot be started twice. position
		// is set before start so the thread begins from it.
		owner.playerThread = new FrameRenderThread(owner);
		owner.playerThread.running = true;
		owner.playerThread.position = owner.seekBar.getProgress();
		owner.playerThread.start();
	}
}
