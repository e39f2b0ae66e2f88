/*
 * Timer task that, on each run, posts message code 1 to the notify service's handler.
 */
package com.tellazo.util;

import java.util.TimerTask;

class AlarmTimerTask extends TimerTask {
	final NotifyService service;

	AlarmTimerTask(NotifyService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.handler.sendMessage(service.handler.obtainMessage(1));
	}
}
