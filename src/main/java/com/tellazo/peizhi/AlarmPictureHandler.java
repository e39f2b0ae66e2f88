/*
 * Turns the result codes posted by AlarmQueryCallback into changes on the fragment: 11 binds the
 * adapter and an item click listener to the list, while 12, 13 and 14 show a no-records,
 * read-failure or connection-failure tip. Each of these four codes first dismisses the loading
 * dialog.
 */
package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

class AlarmPictureHandler extends Handler {
	AlarmPictureFragment fragment;
	
	public AlarmPictureHandler(AlarmPictureFragment instance) {
		fragment = instance;
	}

	@Override
	public void handleMessage(Message msg) {
		// The adapter is notified before the switch, so every message, an unknown code included,
		// refreshes the list.
		if(fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		
		switch (msg.what) {
		case 11:
			fragment.waitDialog.dismiss();
			fragment.listView.setFastScrollEnabled(true);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.listView.setCacheColorHint(0);
			fragment.listView.setOnItemClickListener(new AlarmPictureItemClickListener(this));
			fragment.adapter.notifyDataSetChanged();
			break;
		case 12:
			fragment.waitDialog.dismiss();
			fragment.showTip(R.drawable.tips_smile, "没有报警记录");
			break;
		case 13:
			fragment.waitDialog.dismiss();
			fragment.showTip(R.drawable.tips_error, "获取数据失败");
			break;
		case 14:
			fragment.waitDialog.dismiss();
			fragment.showTip(R.drawable.tips_error, "连接服务器失败");
			break;
		default:
			break;
		}
	}
}
