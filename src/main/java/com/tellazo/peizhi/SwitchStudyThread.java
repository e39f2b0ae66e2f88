package com.tellazo.peizhi;

/**
 * Sends the open or the close learning command off the main thread; the result goes to the page's
 * handler.
 */
class SwitchStudyThread extends Thread {

	final IntelligentSwitchStudy study;
	private final boolean open;

	SwitchStudyThread(IntelligentSwitchStudy intelligentSwitchStudy, boolean open) {
		study = intelligentSwitchStudy;
		this.open = open;
	}

	public void run() {
		if (open) {
			study.sendOpenCommand();
		} else {
			study.sendCloseCommand();
		}
	}
}
