/*
 * Handles taps in the DeviceSettings popup: it always closes the popup, and only switch_btn1 then
 * opens IntelligentSwitch with the device position and type "H".
 */
package com.tellazo.peizhi;

import android.content.Intent;
import android.view.View;

import com.example.tellazo.R;

class DeviceSettingsItemListener implements View.OnClickListener {

	final DeviceSettings settings;

	DeviceSettingsItemListener(DeviceSettings s) {
		settings = s;
	}

	public void onClick(View v) {
		settings.popupWindow.dismiss();//关闭窗口
		switch (v.getId()) {
		case R.id.switch_btn1:
			Intent intent = new Intent();
			intent.putExtra("position", settings.position);
			intent.putExtra("type", "H");
			intent.setClass(settings, IntelligentSwitch.class);
			settings.startActivity(intent);
			break;
		}
	}
}
