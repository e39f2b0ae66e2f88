/*
 * On message code 0, shows an alert saying the recording file could not be opened. Its single
 * button closes both the alert and the H264Android screen. Other codes are ignored.
 */
package com.tellazo;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class PlaybackErrorHandler extends Handler {
	final H264Android owner;

	PlaybackErrorHandler(H264Android owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setTitle("显示出错")
					.setMessage("录像文件打开错误！！！")
					.setNegativeButton("确定", new PlaybackErrorClickListener(this));
			builder.create().show();
			break;
		}
	}
}
