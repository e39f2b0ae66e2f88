/*
 * Reacts to Wi-Fi password results on NetworkConfigWifiPassword: codes 1 and 2 show the success or
 * error tip and close the screen, while 3 only warns about the password input and leaves the
 * screen open for another try.
 */
package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

class WifiPasswordHandler extends Handler {

	final NetworkConfigWifiPassword activity;

	WifiPasswordHandler(NetworkConfigWifiPassword networkconfigwifipassword) {
		activity = networkconfigwifipassword;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.showToast(R.drawable.tips_smile, activity.setOkTip);
			activity.finish();
			break;
		case 2:
			activity.showToast(R.drawable.tips_smile, activity.setErrorTip);
			activity.finish();
			break;
		case 3:
			activity.showToast(R.drawable.tips_warning, activity.inputPwdTip);

			break;
		}
	}
}
