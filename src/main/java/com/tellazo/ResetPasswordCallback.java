/*
 * TCP listener for the password reset request in GetBackPassword. It posts codes to the owner's
 * handler: 1 for a read error or a null or empty reply, and 2 for a failed connect. The reply
 * "success" gives 5, while "unsuccess" or any other text gives 6.
 */
package com.tellazo;

import android.util.Log;

import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class ResetPasswordCallback implements TcpListener {
	final GetBackPassword owner;

	ResetPasswordCallback(final GetBackPassword owner) {
		this.owner = owner;
	}

	@Override
	public void onReadError(TcpClient client) {
		// 网络错误
		owner.handler.sendMessage(owner.handler
				.obtainMessage(1));
	}

	@Override
	public void onReceive(TcpClient client, String data) {

		Log.i(owner.TAG, "onReceive=" + data);
		if (data != null && !data.equals("")) {
			if (data.equals("success")) {
				// 修改密码成功
				owner.handler
						.sendMessage(owner.handler
								.obtainMessage(5));
			} else if (data.equals("unsuccess")) {
				// 修改密码失败
				owner.handler
						.sendMessage(owner.handler
								.obtainMessage(6));
			} else {
				owner.handler.sendMessage(owner.handler
						.obtainMessage(6));
			}
		} else {
			owner.handler.sendMessage(owner.handler
					.obtainMessage(1));
		}

		// The client is closed after every reply, once the outcome code has been queued.
		client.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		// 连接失败
		owner.handler.sendMessage(owner.handler
				.obtainMessage(2));
	}
}
