/*
 * Completes a device rename for AlterDeviceName: code 1 stores the new name as the device's
 * address in Data.devices and shows the success tip, while codes 2 and 3 show the error tip. These
 * three codes dismiss the progress dialog and close the activity; any other code does nothing.
 */
package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;
import com.tellazo.Data;

class AlterDeviceNameHandler extends Handler  {
	AlterDeviceName activity;
	
	public AlterDeviceNameHandler(AlterDeviceName instance) {
		super();
		this.activity = instance;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:			
			Data.devices.get(activity.position).setAddress(activity.newName);
			activity.progressDialog.dismiss();
			activity.showToast(R.drawable.tips_smile, activity.successTip);
			activity.finish();
			break;
		case 2:
			activity.progressDialog.dismiss();
			activity.showToast(R.drawable.tips_error, activity.errorTip);
			activity.finish();
			break;
		case 3:
			activity.progressDialog.dismiss();
			activity.showToast(R.drawable.tips_error, activity.errorTip);
			activity.finish();
			break;
		}
	}
}
