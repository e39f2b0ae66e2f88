/*
 * A TcpListener for the set-user-name request. It reports the outcome by posting message 1, 2 or 3
 * to the dialog's Handler, so the UI work runs on that Handler's thread instead of in these
 * callbacks.
 */
package com.tellazo.file;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class UserNameRequestListener implements TcpListener {
	final UserNameDialog dialog;

	UserNameRequestListener(final UserNameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReadError(TcpClient client) {
		// A read error counts as a failed save (code 2), not as a connection failure.
		client.disconnect();
		dialog.handler.sendMessage(dialog.handler.obtainMessage(2));
	}

	@Override
	public void onReceive(TcpClient client, String strResponse) {
		Log.i(dialog.logTag, "onReceive="+strResponse);
		// An empty or null reply counts as a failed save.
		if(strResponse==null || strResponse.equals("")){
			dialog.handler.sendMessage(dialog.handler.obtainMessage(2));
		}else{
			CloudMessageCodec rsp = new CloudMessageCodec(strResponse);
			// Only a parsed result equal to "OK" counts as success; any other result, or a missing
			// one, gives code 2.
			if(rsp!=null && rsp.getResult()!=null && rsp.getResult().equals("OK")){
				dialog.handler.sendMessage(dialog.handler.obtainMessage(1));
			}else{
				dialog.handler.sendMessage(dialog.handler.obtainMessage(2));
			}
		}
		// The connection is closed after every received reply, whether it succeeded or not.
		client.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		// Code 3 means the server could not be reached; no disconnect is called on this path.
		dialog.handler.sendMessage(dialog.handler.obtainMessage(3));
	}
}
