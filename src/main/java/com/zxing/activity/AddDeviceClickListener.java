/*
 * Starts adding the scanned device unless Data.devices already holds one whose name equals
 * deviceId. In that case it shows a tip and finishes the activity.
 */
package com.zxing.activity;

import android.content.DialogInterface;

import com.example.tellazo.R;
import com.tellazo.Data;
import com.tellazo.util.LoadingDialog;

class AddDeviceClickListener implements DialogInterface.OnClickListener{

	final CaptureActivity activity;
	
	AddDeviceClickListener(CaptureActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean contain = false;
		// Linear scan that stops at the first matching name.
		for (int j = 0; j < Data.devices.size(); j++) {
			if (Data.devices.get(j).getName().equals(activity.deviceId)) {
				contain = true;
				break;
			}
		}
		if (contain) {
			activity.showTips(R.drawable.tips_smile, "已添加该设备");
			activity.finish();
		} else {
			activity.progressDialog = new LoadingDialog(activity, "正在添加");
			// Any key press while this is showing dismisses the loading dialog.
			activity.progressDialog.setOnKeyListener(new AddDeviceKeyListener(this));
			activity.progressDialog.show();
			activity.addDevice();
		}
	}

}
