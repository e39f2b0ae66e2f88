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
	
	@Override
	public void onReadError(TcpClient paramTcpClient) {
		paramTcpClient.disconnect();
		fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
	}

	@Override
	public void onReceive(TcpClient paramTcpClient, String paramString) {
		Log.i(fragment.logTag, "onReceive=" + paramString);
		if ((paramString != null) && (!paramString.equals(""))) {
			CloudMessageCodec localCloudMessageCodec = new CloudMessageCodec(paramString);
			if (localCloudMessageCodec == null) {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
			} else if (localCloudMessageCodec.getResult() == null) {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
			} else if (localCloudMessageCodec.getResult().equals("OK")) {
				PreferenceUtil.putString(fragment.getActivity(), "key_user_account", fragment.email);
				PreferenceUtil.putString(fragment.getActivity(), "key_user_psw", fragment.password);
				PreferenceUtil.putString(fragment.getActivity(), "key_user_name", fragment.userName );
				fragment.handler.sendMessage(fragment.handler.obtainMessage(7));
			} else if (localCloudMessageCodec.getResult().equals("NO_1")) {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(6));
			} else if (localCloudMessageCodec.getResult().equals("NO_2")) {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(5));
			} else {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
			}
		} else {
			fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
		}
		paramTcpClient.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient paramTcpClient) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(2));
	}
}
