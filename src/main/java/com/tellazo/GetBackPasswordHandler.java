/*
 * Main-thread side of the GetBackPassword network flow. Each code posted by
 * GetBackPasswordCallback or ResetPasswordCallback closes the owner's loading dialog and shows one
 * toast. Codes 1 and 2 show the network error tip. Codes 3 and 4 show the code-sent and
 * code-failed tips. Codes 5 and 6 show the password-set and set-failed tips. Other codes do
 * nothing.
 */
package com.tellazo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class GetBackPasswordHandler extends Handler {
	final GetBackPassword owner;

	GetBackPasswordHandler(GetBackPassword owner) {
		super();
		this.owner = owner;
	}


	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1: // 未连接
			// Every case dismisses owner.loadingDialog, so that dialog must be set before any
			// request that can produce these codes.
			owner.loadingDialog.dismiss();
			Toast.makeText(owner, owner.networkErrorTip, Toast.LENGTH_SHORT)
					.show();
			break;
		case 2: // 未连接
			owner.loadingDialog.dismiss();
			Toast.makeText(owner, owner.networkErrorTip, Toast.LENGTH_SHORT)
					.show();
			break;
		case 3: // 发送成功

			owner.loadingDialog.dismiss();
			Toast.makeText(owner, owner.sendCodeOkTip, Toast.LENGTH_SHORT)
					.show();
			break;
		case 4: // 发送失败

			owner.loadingDialog.dismiss();
			Toast.makeText(owner, owner.sendCodeErrorTip, Toast.LENGTH_SHORT)
					.show();
			break;

		case 5: // 修改密码成功
			owner.loadingDialog.dismiss();
			Toast.makeText(owner, owner.setOkTip, Toast.LENGTH_SHORT)
					.show();
			break;
		case 6: // 修改密码失败

			owner.loadingDialog.dismiss();
			Toast.makeText(owner, owner.setErrorTip, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
