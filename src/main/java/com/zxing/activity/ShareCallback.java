/*
 * Turns the share-request server reply into result codes for resultHandler. Result "OK" gives 7,
 * while a missing reply or result, any other result, a read error or a failed connection gives 8.
 */
package com.zxing.activity;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class ShareCallback implements TcpListener{

	final CaptureActivity activity;
	
	ShareCallback(CaptureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReadError(TcpClient tcpClient) {
		tcpClient.disconnect();
		activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(8));
	}

	@Override
	public void onReceive(TcpClient tcpClient, String data) {
		Log.i("CaptureActivity", "onReceive = " + data);
		if (data == null) {
			activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(8));
		} else {
			CloudMessageCodec parser = new CloudMessageCodec(data);
			// The null check on getResult must come first, because equals is called on that result
			// next.
			if ((parser == null) || (parser.getResult() == null)) {
				activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(8));
			} else if (parser.getResult().equals("OK")) {
				activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(7));
			} else {
				activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(8));
			}
		}
		// The connection is closed after every reply, whatever the outcome.
		tcpClient.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(8));
	}
}
