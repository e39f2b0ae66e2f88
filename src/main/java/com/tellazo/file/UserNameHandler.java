/*
 * Runs on the handler's looper and maps result codes from UserNameRequestListener to UI actions: 1
 * for saved, 2 for rejected or failed, 3 for no connection. Any other code is ignored. Every
 * handled code dismisses the dialog's waitDialog, so that must have been created in onClick first.
 */
package com.tellazo.file;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

class UserNameHandler extends Handler {
	final UserNameDialog dialog;

	UserNameHandler(final UserNameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Success is the only case that calls the callback and closes the name dialog; on
				// failure the dialog stays open so the user can retry.
				dialog.waitDialog.dismiss();
				dialog.showTip(R.drawable.tips_smile, "保存成功!");
				dialog.callback.onUserNameSaved(dialog.userName);
				dialog.dismiss();
				break;
			case 2:
				dialog.waitDialog.dismiss();
				dialog.showTip(R.drawable.tips_error, "保存失败!");
				break;
			case 3:
				dialog.waitDialog.dismiss();
				dialog.showTip(R.drawable.tips_error, "连接服务器失败!");
				break;
			default:
				break;
		}
	}
}
