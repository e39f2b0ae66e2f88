/*
 * TCP listener for the verification-code request in GetBackPassword. It maps each outcome to a
 * message code on the owner's handler, which then runs the UI reaction. A read error gives 1 and a
 * failed connect gives 2. The reply "success" gives 3, and any other reply, including null or
 * empty, gives 4.
 */
package com.tellazo;

import android.util.Log;

import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class GetBackPasswordCallback implements TcpListener {
	final GetBackPassword owner;

	GetBackPasswordCallback(final GetBackPassword owner) {
		this.owner = owner;
	}

	@Override
	public void onReadError(TcpClient client) {
		// On a read error the client is closed before code 1 is posted.
		client.disconnect();
		// 网络错误
		owner.handler.sendMessage(owner.handler
				.obtainMessage(1));
	}

	@Override
	public void onReceive(TcpClient client, String data) {

		Log.i(owner.TAG, "onReceive=" + data);
		if (data != null && !data.equals("")) {
			if (data.equals("success")) {
				// 发送成功
				owner.handler.sendMessage(owner.handler
						.obtainMessage(3));
			} else {
				// 发送失败
				owner.handler
						.sendMessage(owner.handler
								.obtainMessage(4));
			}
		} else {
			owner.handler.sendMessage(owner.handler
					.obtainMessage(4));
		}

		// The client is closed after every received reply, whatever its content, once the outcome
		// message has been queued.
		client.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		// 连接失败
		owner.handler.sendMessage(owner.handler
				.obtainMessage(2));
	}
}
