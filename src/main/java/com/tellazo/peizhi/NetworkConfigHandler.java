/*
 * Turns NetworkConfigFetcher's result codes into UI changes on the handler's thread, dismissing
 * checkDialog first in each known case.
 */
package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

class NetworkConfigHandler extends Handler {

	final NetworkConfig config;

	NetworkConfigHandler(NetworkConfig networkconfig) {
		config = networkconfig;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			config.checkDialog.dismiss();
			// Codes 1, 2 and 4 differ only in the text shown, while 3 redraws the list from the
			// items the fetcher appended. Unknown codes leave the dialog open.
			config.showToast(R.drawable.tips_error, config.getErrText);
			break;
		case 2:
			config.checkDialog.dismiss();
			config.showToast(R.drawable.tips_error, config.networkErrorText);
			break;
		case 4:
			config.checkDialog.dismiss();
			config.showToast(R.drawable.tips_error, config.checkingHint);
			break;
		case 3:
			config.checkDialog.dismiss();
			config.refreshWifiList();
			break;
		}
	}
}
