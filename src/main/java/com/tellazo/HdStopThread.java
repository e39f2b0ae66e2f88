/*
 * Runs JNI.stopVideoRecord off the UI thread when a quality switch interrupts a recording.
 */
package com.tellazo;

class HdStopThread extends Thread {
	
	final QualityClickListener qualityClickListener;
	HdStopThread(QualityClickListener qualityClickListener) {
		this.qualityClickListener = qualityClickListener;
	}

	public void run() {
		JNI.stopVideoRecord();
	}
}
