/*
 * Turns the outcome of the registration TCP exchange into message codes for the fragment's
 * handler. Read errors, connect failures, empty replies, missing results and unknown results all
 * send code 2. "OK" saves the credentials and sends 7, "NO_1" sends 6, and "NO_2" sends 5.
 */
package com.tellazo;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.PreferenceUtil;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class RegisterResponseListener implements TcpListener {
	
    final RegisterEmailFragment fragment;

    RegisterResponseListener(RegisterEmailFragment fragment) {
        super();
        this.fragment = fragment;
    }
	
	/**
	 * The client is closed here before the failure is reported.
	 */
	@Override
	public void onReadError(TcpClient client) {
		client.disconnect();
		fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
	}

	@Override
	public void onReceive(TcpClient client, String data) {
		Log.i(fragment.logTag, "onReceive=" + data);
		if ((data != null) && (!data.equals(""))) {
			CloudMessageCodec parser = new CloudMessageCodec(data);
			if (parser == null) {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
			} else if (parser.getResult() == null) {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
			} else if (parser.getResult().equals("OK")) {
				// The e-mail is stored as the account key, beside the password and username, so
				// later sign-in reads the registered e-mail.
				PreferenceUtil.putString(fragment.getActivity(), "key_user_account", fragment.email);
				PreferenceUtil.putString(fragment.getActivity(), "key_user_psw", fragment.password);
				PreferenceUtil.putString(fragment.getActivity(), "key_user_name", fragment.userName );
				fragment.handler.sendMessage(fragment.handler.obtainMessage(7));
			} else if (parser.getResult().equals("NO_1")) {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(6));
			} else if (parser.getResult().equals("NO_2")) {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(5));
			} else {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
			}
		} else {
			fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
		}
		// Runs after every received reply, whatever the result.
		client.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
	}
}
