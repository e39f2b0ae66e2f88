/*
 * Runs JNI.stopVideoRecord off the UI thread when a quality switch interrupts a recording.
 */
package com.tellazo;

class SdStopThread extends Thread {
	
	final QualityClickListener qualityClickListener;
	SdStopThread(QualityClickListener qualityClickListener) {
		this.qualityClickListener = qualityClickListener;
		
	}
	public void run() {
		JNI.stopVideoRecord();
	}
}
