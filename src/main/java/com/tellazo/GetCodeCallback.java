/*
 * Turns the server's reply to a verification-code request into a handler message for the
 * registration fragment. A reply of success posts MSG_GET_CODE_SUCCESS, and unsuccess posts
 * MSG_PHONE_EXIST. Any other text, a null or empty reply, a read error or a failed connect posts
 * MSG_GET_CODE_FAIL. The connection is closed after a reply or a read error, but not after a
 * failed connect.
 */
package com.tellazo;

import android.util.Log;

import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class GetCodeCallback implements TcpListener {
	final RegisterPhoneFragment fragment;

	GetCodeCallback(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReadError(TcpClient client) {
		client.disconnect();
		fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_GET_CODE_FAIL));
	}

	/** 获取验证码服务器应答信息 */
	@Override
	public void onReceive(TcpClient client, String result) {
		Log.i(fragment.TAG, "onReceive=" + result);

		if (result != null && !result.equals("")) {
			if (result.equals("success")) {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_GET_CODE_SUCCESS));
			} else {
				if (result.equals("unsuccess")) {
					fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_PHONE_EXIST));
				}else{
					fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_GET_CODE_FAIL));
				}
			}
		} else {
			fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_GET_CODE_FAIL));
		}
		
		client.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_GET_CODE_FAIL));
	}
}
