/*
 * Dialog button handler that starts UpdateService with the app name and a plain-HTTP download
 * address built from the configured server IP. The index of the clicked button is not checked.
 */
package com.tellazo;

import android.content.DialogInterface;
import android.content.Intent;

import com.tellazo.util.UpdateService;

class UpdateClickListener implements DialogInterface.OnClickListener {
	final SignInActivity activity;

	UpdateClickListener(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent updateIntent = new Intent(
				activity, UpdateService.class);
		updateIntent.putExtra("Key_App_Name", "ZView");
		updateIntent.putExtra(
				"Key_Down_Url",
						"http://" + AppConfig.serverIp + "/apk/ZView.apk");
		activity.startService(updateIntent);
	}
}
