/*
 * Handler that turns RegisterPhoneFragment message codes into UI feedback. The three
 * verification-code outcomes dismiss getCodeDialog, and the four registration outcomes dismiss
 * registerDialog, so each code must be posted while its own dialog is the one showing.
 * Registration success returns the phone and password to the calling activity as RESULT_OK and
 * finishes it. Unknown codes do nothing.
 */
package com.tellazo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

class PhoneRegisterHandler extends Handler
{
	final RegisterPhoneFragment fragment;

	PhoneRegisterHandler(RegisterPhoneFragment fragment)
	{
		this.fragment = fragment;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case RegisterPhoneFragment.MSG_GET_CODE_SUCCESS://验证码发送成功
				fragment.getCodeDialog.dismiss();
				fragment.showTips(R.drawable.tips_smile, "服务器已将验证码发送到您的手机，请查看");
				break;
			case RegisterPhoneFragment.MSG_GET_CODE_FAIL://验证码获取失败
				fragment.getCodeDialog.dismiss();
				fragment.showTips(R.drawable.tips_error, "验证码获取失败！");
				break;
			case RegisterPhoneFragment.MSG_PHONE_EXIST://手机已注册
				fragment.getCodeDialog.dismiss();
				fragment.showTips(R.drawable.tips_error, "该手机号码已被绑定，请用该手机号直接登录！");
				break;
			case RegisterPhoneFragment.MSG_REG_SUCCESS://注册成功
				fragment.registerDialog.dismiss();
				fragment.showTips(R.drawable.tips_smile, "注册成功！");
				
				Intent intent = new Intent();
				intent.putExtra("username", fragment.phone);
				intent.putExtra("password", fragment.password);
				fragment.getActivity().setResult(Register.RESULT_OK, intent);
				fragment.getActivity().finish();
				
				break;
			case RegisterPhoneFragment.MSG_REG_FAIL://注册失败
				fragment.registerDialog.dismiss();
				fragment.showTips(R.drawable.tips_error, "注册失败");
				break;
			// Unlike MSG_PHONE_EXIST above, this code arrives during registration, so
			// registerDialog is dismissed and the text carries no login hint.
			case RegisterPhoneFragment.MSG_PHONE_EXIST2://手机号码已被绑定
				fragment.registerDialog.dismiss();
				fragment.showTips(R.drawable.tips_error, "该手机号码已被绑定！");
				break;
			case RegisterPhoneFragment.MSG_USER_EXIST:
				fragment.registerDialog.dismiss();
				fragment.showTips(R.drawable.tips_error, "格式错误！");
				break;
			default:
				break;
		}
	}
}
