/*
 * Plays mono 16-bit PCM through an AudioTrack that a PlayerThread fills from native code, using
 * this object's track and direct buffer. Call init before startThread, because the thread plays
 * and writes to track. release stops the thread and frees the track.
 */
package com.tellazo;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;

public class AudioPlayer {
	private PlayerThread thread = null;
	AudioTrack track;
	ByteBuffer buffer = ByteBuffer.allocateDirect(400);
	
	
	public void release(){

		if( thread!=null ) {
			// Clearing the flag ends the thread's loop, and join waits so the track is not
			// released while it is still being written.
			thread.running = false;
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(track!=null){
			track.release();
		}
		
		track = null;
	}
	
	public void init( int sampleRate){

		// The smallest buffer the platform accepts for this rate and format, used here as the
		// track's buffer size.
		int min = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		System.out.println("Aout --> minBufferSize = " + min);
		track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, min, AudioTrack.MODE_STREAM);	
	}
	
	public void stopThread() throws InterruptedException {
		thread.running = false;
		thread.join();		
	}

	
	public void startThread(){
		thread = new PlayerThread(this);
		thread.running = true;
		thread.start();
	}
	
	public void pause() {
		track.pause();	
	}
	
	public void play() {
		track.play();	
	}


}
