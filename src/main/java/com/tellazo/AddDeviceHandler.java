/*
 * Turns numbered messages from the add-device flow into UI steps on the owning AddDeviceActivity.
 * Code 1 swaps the loading dialog for a cancellable "connecting" dialog and starts a
 * WifiConnectThread with this handler. Codes 2 and 4 close the dialog and show a retry toast. Code
 * 3 opens the ApWifiSearch screen. Code 5 makes the search button unclickable and starts a search.
 */
package com.tellazo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tellazo.file.ApWifiSearch;
import com.tellazo.util.LoadingDialog;

class AddDeviceHandler extends Handler {
	final AddDeviceActivity activity;
	
	/**
	 * The no-argument super() binds the handler to the looper of the thread that creates it, so
	 * messages run on that thread.
	 */
	AddDeviceHandler(final AddDeviceActivity activity) {
		super();
		this.activity = activity;
	}
	

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Cases 1 to 4 each dismiss activity.loadingDialog first, so a dialog object must
			// already be set when those codes arrive.
			activity.loadingDialog.dismiss();
			activity.loadingDialog = new LoadingDialog(activity, "正在连接...");
			activity.loadingDialog.setCanceledOnTouchOutside(true);
			activity.loadingDialog.show();

			// The new thread gets this handler, which lets it post later codes back to this
			// switch.
			new WifiConnectThread(AddDeviceHandler.this).start();
			break;
		case 2:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "未搜索到设备，请重试",
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			activity.loadingDialog.dismiss();
			final Intent intent = new Intent(activity, ApWifiSearch.class);
			activity.startActivity(intent);
			break;
		case 4:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "设备连接失败，请重试",
					Toast.LENGTH_SHORT).show();
			break;
		case 5: {

			// The button is made unclickable before the search starts, so it cannot be tapped
			// again while this search runs.
			activity.searchButton.setClickable(false);
			activity.startSearch();

			break;
		}
		}
	}
}
