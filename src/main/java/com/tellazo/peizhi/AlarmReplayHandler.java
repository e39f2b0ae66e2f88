/*
 * Applies AlarmReplayFragment's codes: 3 shows the wait dialog when the connect thread starts, 1
 * dismisses it and binds the video adapter and item clicks to the list, and 2 dismisses it and
 * shows the empty-record tip. The adapter is notified for every message.
 */
package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

class AlarmReplayHandler extends Handler {
	AlarmReplayFragment fragment;
	
	public AlarmReplayHandler(AlarmReplayFragment instance) {
		this.fragment = instance;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		switch (msg.what) {
		case 1:
			fragment.waitDialog.dismiss();
			fragment.listView.setFastScrollEnabled(true);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.listView.setCacheColorHint(0);
			fragment.listView.setOnItemClickListener(new AlarmReplayItemClickListener(this));
			fragment.adapter.notifyDataSetChanged();
			break;
		case 2:
			fragment.waitDialog.dismiss();
			fragment.showTip(R.drawable.tips_smile, fragment.emptyTip);
			break;
		case 3:
			fragment.waitDialog.show();
			break;
		default:
			break;
		}
	}
}
