/*
 * Turns login outcomes posted to the main activity into navigation on the main thread. Message 1
 * opens MessagesActivity, and 2 and 4 return to SignInActivity; each case finishes the main
 * activity and fades between screens. Other codes are ignored.
 */
package com.tellazo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class MainMessageHandler extends Handler {

	final Main_Activity activity;

	MainMessageHandler(Main_Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Each case logs a label before switching screens; the intent variable is declared in case
		// 1 and reused by the later cases.
		switch (msg.what) {
		case 1:
			System.out.println("MSG_CONNECT_SUCCESS");
			Intent intent = new Intent(activity, MessagesActivity.class);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case 2:
			System.out.println("MSG_CONNECT_FAIL");
			intent = new Intent().setClass(activity, SignInActivity.class);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;

		case 4:
			System.out.println("MSG_DISCONNECT");
			intent = new Intent().setClass(activity,
					SignInActivity.class);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;

		}
	}

}
