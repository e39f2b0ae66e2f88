/*
 * Each second, on the Timer thread, sends the current seconds as the message code and then
 * decrements it, so the first tick shows the starting value.
 */
package com.tellazo.util;

import android.os.Message;

import java.util.TimerTask;

 class TickTask extends TimerTask {
	final CountDownDialog countDownDialog;

	 TickTask(CountDownDialog dialog) {
		countDownDialog = dialog;
	}

	@Override
	public void run() {
		Message message = new Message();

		message.what = countDownDialog.seconds;
		countDownDialog.tickHandler.sendMessage(message);
		countDownDialog.seconds--;
	}
}
