/*
 * Finishes one downloaded alarm on the service handler's thread: it broadcasts the refresh action,
 * posts the notification, then replays the alarm sound from the beginning. Both branches use reset
 * to bring the player back to idle, so setDataSource is allowed, then reload from the shared
 * alarmSoundFd, prepare and start. A sound that is already playing is stopped first, so
 * overlapping alarms restart the sound rather than layering it.
 */
package com.tellazo.util;

import android.content.Intent;

import com.tellazo.AlarmInfo;

import java.io.IOException;

 class PostAlarmRunnable implements Runnable {
	final AlarmImageThread imageThread;
	private final AlarmInfo alarmInfo;

	 PostAlarmRunnable(AlarmImageThread thread, AlarmInfo alarmInfo) {
		imageThread = thread;
		this.alarmInfo = alarmInfo;
	}

	@Override
	public void run() {
		Intent i = new Intent();
		i.setAction("com.tellazo.action.refresh_alarm_info");
		imageThread.notifyHandler.service.sendBroadcast(i);

		imageThread.notifyHandler.service.showAlarmNotification(alarmInfo);

		// Requires onStartCommand to have created mediaPlayer and opened alarmSoundFd.
		if (imageThread.notifyHandler.service.mediaPlayer.isPlaying()) {
			try {
				imageThread.notifyHandler.service.mediaPlayer.stop();
				imageThread.notifyHandler.service.mediaPlayer.reset();
				imageThread.notifyHandler.service.mediaPlayer.setDataSource(
						imageThread.notifyHandler.service.alarmSoundFd
								.getFileDescriptor(),
						imageThread.notifyHandler.service.alarmSoundFd.getStartOffset(),
						imageThread.notifyHandler.service.alarmSoundFd.getLength());
				// prepare is synchronous and blocks this thread until the resource is ready.
				imageThread.notifyHandler.service.mediaPlayer.prepare();
				imageThread.notifyHandler.service.mediaPlayer.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				imageThread.notifyHandler.service.mediaPlayer.reset();
				imageThread.notifyHandler.service.mediaPlayer.setDataSource(
						imageThread.notifyHandler.service.alarmSoundFd
								.getFileDescriptor(),
						imageThread.notifyHandler.service.alarmSoundFd.getStartOffset(),
						imageThread.notifyHandler.service.alarmSoundFd.getLength());
				imageThread.notifyHandler.service.mediaPlayer.prepare();
				imageThread.notifyHandler.service.mediaPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
