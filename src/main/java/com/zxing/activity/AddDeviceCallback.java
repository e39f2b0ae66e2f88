/*
 * Turns the add-device server reply into result codes for CaptureActivity's resultHandler. Result
 * "OK" gives 1, "NO_1" gives 5, and any other result, a missing reply, a read error or a failed
 * connection gives 2.
 */
package com.zxing.activity;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class AddDeviceCallback implements TcpListener{

	final CaptureActivity activity;
	
	AddDeviceCallback(CaptureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReadError(TcpClient client) {
		client.disconnect();
		// Posted with sendMessage, so the result is handled on the resultHandler's looper thread,
		// not the network thread.
		this.activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(2));
	}

	@Override
	public void onReceive(TcpClient tcpClient, String data) {
		Log.i("CaptureActivity", "onReceive = " + data);
		if (data == null) {
			activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(2));
		} else {
			CloudMessageCodec parser = new CloudMessageCodec(data);
			if (parser == null) {
				activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(2));
			} else {
				Log.i("CaptureActivity", "parser = " + parser.getResult());
				if ("OK".equals(parser.getResult())) {
					activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(1));
				} else if ("NO_1".equals(parser.getResult())) {
					activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(5));
				} else {
					activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(2));
				}
			}
		}
		// Closes the connection after every reply, matched or not.
		tcpClient.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(2));
	}
}
