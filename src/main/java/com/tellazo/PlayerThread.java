package com.tellazo;

/**
 * Plays frames until running is false, then stops the track and clears the native audio buffer.
 */
class PlayerThread extends Thread {
	final AudioPlayer player; 
	final byte[] frame = new byte[320];

	volatile boolean running;
	int audioState;

	PlayerThread(AudioPlayer player) { this.player = player; }
	
	@Override
	public void run() {
		player.track.play();		
			while( this.running ) {
				// a result of 1 means a 320-byte frame was copied into the buffer
				audioState = JNI.getAudioBuf(player.buffer);
				// Other results skip the write and poll again.
				if(audioState==1) {
					player.buffer.position(0);
					player.buffer.get(frame);
					player.track.write(frame, 0, 320);
				}
			}

			player.track.stop();		
		JNI.clearBufAudio();
	}

}
