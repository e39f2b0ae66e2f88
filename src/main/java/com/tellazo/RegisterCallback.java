/*
 * Handles the server's reply to a registration request and reports the outcome through the
 * registration fragment's handler. A non-empty reply is parsed with CloudMessageCodec, and its
 * result code picks the message: OK, NO_1 (user exists), NO_3 (phone already bound), or anything
 * else as failure. A null or empty reply, a null result code, a read error and a failed connect
 * all post MSG_REG_FAIL. The connection is closed after every reply.
 */
package com.tellazo;

import android.util.Log;

import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.PreferenceUtil;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

class RegisterCallback implements TcpListener {
	final RegisterPhoneFragment fragment;

	RegisterCallback(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReadError(TcpClient client) {
		client.disconnect();
		fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_REG_FAIL));
	}

	/** 获取注册返回信息  */
	@Override
	public void onReceive(TcpClient client, String result) {
		Log.i(fragment.TAG, "onReceive=" + result);
		
		if(result == null || result.equals("")){
			fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_REG_FAIL));
		}else{
			CloudMessageCodec msgRegister = new CloudMessageCodec(result);
			
			if(msgRegister != null 
					&& msgRegister.getResult() != null){
			
				// On success, the phone, password and user name that the fragment read from its
				// form are saved to preferences before MSG_REG_SUCCESS is posted.
				if(msgRegister.getResult().equals("OK")){
					// 注册成功
					PreferenceUtil.putString(fragment.getActivity(), "key_user_account", fragment.phone);
					PreferenceUtil.putString(fragment.getActivity(), "key_user_psw", fragment.password);
					PreferenceUtil.putString(fragment.getActivity(), "key_user_name", fragment.userName);
					
					fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_REG_SUCCESS));
				}else if(msgRegister.getResult().equals("NO_1")){
					fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_USER_EXIST));
				}else if(msgRegister.getResult().equals("NO_3")){
					//手机号码已被绑定
					fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_PHONE_EXIST2));
				}else{
					fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_REG_FAIL));
				}
			}else{
				fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_REG_FAIL));
			}
		}
		client.disconnect();
	}

	@Override
	public void onConnectFailed(TcpClient client) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(RegisterPhoneFragment.MSG_REG_FAIL));
	}
}
