/*
 * Records audio from the player's AudioRecord and hands each full block to a native G.726 or G.711
 * encoder, chosen by the player's useG726 flag. It keeps looping until another thread sets running
 * to false, and does nothing if no recorder exists.
 */
package com.tellazo;

// 录音
class AudioRecordThread extends Thread {
	
	final Player player;

	volatile boolean running = true;

	AudioRecordThread(Player player) {
        super();
        this.player = player;
	}
	
	@Override
	public void run() {
		byte audioData[] = new byte[player.recordBufferSize*2];
		
		if(player.audioRecord != null) {
			player.audioRecord.startRecording();
			
			while (running) {
				// Short reads are skipped, so only complete blocks of recordBufferSize bytes are
				// encoded.
				if (player.audioRecord.read(audioData, 0, player.recordBufferSize) == player.recordBufferSize) {
					if(player.useG726) {
						JNI.encodeAudioG726(audioData, player.recordBufferSize);
						
					} else {
						JNI.encodeAudioG711(audioData, player.recordBufferSize);						
					}
				}
			}
		}
	}
}
