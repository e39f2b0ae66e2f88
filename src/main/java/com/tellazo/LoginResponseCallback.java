/*
 * Receives the login server's TCP reply for the main activity. A response is parsed on a new
 * LoginResponseThread, a read error posts message 2 and a failed connect posts 4, and
 * MainMessageHandler sends both of those to sign-in.
 */
package com.tellazo;

import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class LoginResponseCallback implements TcpListener {

	final Main_Activity activity;

	LoginResponseCallback(Main_Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReadError(TcpClient client) {
		
		client.disconnect();
		activity.handler.sendMessage(activity.handler
				.obtainMessage(2));

	}

	@Override
	public void onReceive(TcpClient client, String response) {

		new LoginResponseThread(this, response).start();
		client.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient client) {

		activity.handler.sendMessage(activity.handler
				.obtainMessage(4));
	}

}
