/*
 * Broadcast receiver that stops the notify service's media player when it is playing, printing and
 * ignoring the stop's IllegalArgumentException and IllegalStateException.
 */
package com.tellazo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class StopAlarmReceiver extends BroadcastReceiver {
	final NotifyService service;

	StopAlarmReceiver(NotifyService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("CloudMessage", "收到停止报警音的广播");
		String msg = intent.getStringExtra("msg");
		// An idle player is left untouched, and the msg extra read above does not affect what
		// happens.
		if (service.mediaPlayer.isPlaying()) {

			try {
				service.mediaPlayer.stop();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
}
