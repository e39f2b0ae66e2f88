/*
 * Turns message codes posted to DeviceSettings.handler into UI on that activity's thread. It shows
 * toasts for query, card, format, restart, delete, network and flip outcomes, and it also sets the
 * capacity line, opens a restart countdown and shows a restart notice. Codes 0, 2, 3 and 4 come
 * from DeviceSettingsResponseListener, and code 4 also finishes the activity.
 */
package com.tellazo.peizhi;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.util.CountDownDialog;

class DeviceSettingsHandler extends Handler {

	final DeviceSettings settings;

	DeviceSettingsHandler(DeviceSettings s) {
		settings = s;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			Toast.makeText(settings, "查询失败", Toast.LENGTH_SHORT).show();
			break;

		case 6:
			Toast.makeText(settings, "该设备没有TF卡", Toast.LENGTH_SHORT).show();
			break;

		case 7:
			// The total comes from settings.totalCapacity and the remaining amount from
			// settings.freeCapacity, both in M.
			settings.capacityText.setText("共" + settings.totalCapacity + "M, 剩余" + settings.freeCapacity + "M");
			break;

		case 8:
			Toast.makeText(settings, "格式化失败", Toast.LENGTH_SHORT).show();
			break;

		case 9:
			Toast.makeText(settings, "设备即将重启并完成格式化操作", Toast.LENGTH_SHORT).show();
			break;

		case 10:
			Toast.makeText(settings, "重启失败", Toast.LENGTH_SHORT).show();
			break;

		case 11:
			Toast.makeText(settings, "设备正在重启...", Toast.LENGTH_SHORT).show();
			// The CountDownDialog is kept in rebootCountdown so ProgressKeyListener can dismiss it
			// on back; touches outside it are ignored.
			settings.rebootCountdown = new CountDownDialog(settings, 40);
			settings.rebootCountdown.setCanceledOnTouchOutside(false);			
			settings.rebootCountdown.setOnKeyListener(new ProgressKeyListener(this));
			settings.rebootCountdown.show();
			break;

		case 2:// the delete request could not reach the server
		// Code 0 follows a read error on the delete request's connection, and both codes share one
		// network error toast.
		case 0:
			Toast.makeText(settings, "网络错误", Toast.LENGTH_SHORT).show();
			break;

		case 3:
			Toast.makeText(settings, "删除失败", Toast.LENGTH_SHORT).show();
			break;
			
		case 4:
			Toast.makeText(settings, "删除成功", Toast.LENGTH_SHORT).show();
			settings.finish();
			break;
			
		case 20:
			AlertDialog.Builder builder = new AlertDialog.Builder(settings);
			builder.setMessage("设置成功，请等待设备重启!").setPositiveButton(
					R.string.make_sure,
					new DeviceSettingsHandlerNoOpListener(this));
			// The notice is kept in settings.dialog; its button listener does nothing, and the
			// AlertDialog closes itself.
			settings.dialog = builder.create();
			settings.dialog.show();
			break;

		case 21:
			Toast.makeText(settings, "翻转失败!", Toast.LENGTH_SHORT).show();
			break;
		}
	}	
    
}
