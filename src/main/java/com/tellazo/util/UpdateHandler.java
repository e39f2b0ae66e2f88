/*
 * Handler for the update service's download result. Message 0 posts a failure notification and
 * stops the service. Message 1 builds a view intent for the downloaded APK, wraps it in an
 * immutable PendingIntent, posts a success notification with the default sound that opens that
 * intent, calls installApk and stops the service. Both notifications use the "update" channel and
 * the same notification id, so each replaces any earlier one with that id. Any other message code
 * is ignored.
 */
package com.tellazo.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.example.tellazo.R;

class UpdateHandler extends Handler {
	final UpdateService service;

	UpdateHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			service.notification = new NotificationCompat.Builder(service, "update").setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
					.setContentTitle(service.appName).setContentText(service.getString(R.string.down_fail))
					.build();
			// The layout resource id serves only as the notification id, which case 1 reuses.
			service.notificationManager.notify(R.layout.notification_item, service.notification);
			service.stopSelf();
			break;
		case 1:
			// Uri.fromFile gives a file URI pointing at the same path the download thread wrote
			// to.
			Uri uri = Uri.fromFile(ApkFileManager.apkFile);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(uri,
					"application/vnd.android.package-archive");

			// Without FLAG_UPDATE_CURRENT, a PendingIntent that already exists for an equal intent
			// is returned and reused. From targetSdk 31 on the flags must say whether it is mutable.
			service.pendingIntent = PendingIntent.getActivity(service, 0,
					installIntent, PendingIntent.FLAG_IMMUTABLE);

			service.notification = new NotificationCompat.Builder(service, "update").setSmallIcon(R.drawable.ic_launcher)
					.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
					.setContentTitle(service.appName).setContentText(service.getString(R.string.down_sucess))
					.setContentIntent(service.pendingIntent).build();
			service.notificationManager.notify(
					R.layout.notification_item, service.notification);
			// The install is started after the notification is posted, and the service stops
			// itself right after.
			service.installApk();
			service.stopSelf();
		}
	}
}
