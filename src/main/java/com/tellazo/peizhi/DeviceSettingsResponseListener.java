/*
 * Maps the TCP reply to the delete request onto DeviceSettings.handler codes. It posts 0 on a read
 * error, 2 when connecting fails, 4 when CloudMessageCodec reports "OK", and 3 for an empty or any
 * other reply.
 */
package com.tellazo.peizhi;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class DeviceSettingsResponseListener implements TcpListener {

	final DeviceSettings settings;

	DeviceSettingsResponseListener(DeviceSettings s) {
		settings = s;
	}

	@Override
	public void onReadError(TcpClient client) {
		client.disconnect();
		settings.handler.sendMessage(settings.handler.obtainMessage(0));
	}

	@Override
	public void onReceive(TcpClient client, String str) {
		Log.i(settings.TAG, "onReceive=" + str);
		// A null or empty reply counts as a failed delete, code 3.
		if ((str == null) || (str.equals(""))) {
			settings.handler.sendMessage(settings.handler.obtainMessage(3));
		} else {
			CloudMessageCodec parser = new CloudMessageCodec(str);
			if (parser != null) {
				Log.i(settings.TAG, "parser.getResult()=" + parser.getResult());
				if (parser.getResult().equals("OK")) {
					settings.handler.sendMessage(settings.handler
							.obtainMessage(4));
				} else
					settings.handler.sendMessage(settings.handler
							.obtainMessage(3));
			} else {
				settings.handler.sendMessage(settings.handler.obtainMessage(3));
			}
		}
		// The connection is closed after every reply, whatever its outcome.
		client.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		settings.handler.sendMessage(settings.handler.obtainMessage(2));
	}
}
