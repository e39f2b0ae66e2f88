/*
 * Shows the e-mail registration form, validates it, and sends a user-add request to the cloud
 * server over TCP. Input flows from onClick to validateAndSubmit, then startRegister, then
 * sendRegisterRequest. The reply is handled by RegisterResponseListener, which reads the userName,
 * email and password fields set during validation and reports back through message codes on this
 * fragment's handler. Validation failures stop at the first broken rule with a short toast.
 */
package com.tellazo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;
import com.tellazo.util.TipsToast;

public class RegisterEmailFragment extends Fragment implements View.OnClickListener {
	private View backView;
	private Button submitButton;
	private EditText userEdit, emailEdit, passwordEdit, passwordConfirmEdit;
	//重复点击只显示一个提示框
	private static TipsToast toast;
	/**
	 * These fields are package-visible because RegisterResponseListener reads them.
	 */
	String logTag = "RegisterByEmail", userName, email, password;
	private String passwordConfirm;
	TcpListener responseListener = new RegisterResponseListener(this);
	LoadingDialog progressDialog;

	@SuppressLint("HandlerLeak")
	Handler handler = new EmailRegisterHandler(this);

	private void initViews() {
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	/**
	 * The rules are checked in this order: username present, free of "@", 2 to 16 characters and
	 * not all digits; then e-mail present, with no format check; then both passwords present and
	 * equal. Only input that passes every rule is submitted.
	 */
	private void validateAndSubmit() {
		userName = userEdit.getText().toString();
		email = emailEdit.getText().toString();
		password = passwordEdit.getText().toString();
		passwordConfirm = passwordConfirmEdit.getText().toString();
		if ((userName == null) || (userName.equals(""))) {
			Toast.makeText(getActivity(), "请填写用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		if (userName.contains("@")) {
			Toast.makeText(getActivity(), "用户名不能包含@", Toast.LENGTH_SHORT).show();
			return;
		}
		if ((userName.length() < 2) || (userName.length() > 16)) {
			Toast.makeText(getActivity(), "用户名为2到16个字符(不能为纯数字)", Toast.LENGTH_SHORT).show();
			return;
		}
		if (isAllDigits(userName)) {
			Toast.makeText(getActivity(), "用户名不能为纯数字", Toast.LENGTH_SHORT).show();
			return;
		}
		if ((email == null) || (email.equals(""))) {
			Toast.makeText(getActivity(), "为了您的账号安全，请绑定邮箱", Toast.LENGTH_SHORT).show();
			return;
		}

		if ((password == null) || (password.equals("")) || (passwordConfirm == null) || (passwordConfirm.equals(""))) {
			Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!password.equals(passwordConfirm)) {
			Toast.makeText(getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		startRegister();
	}

	private void startRegister() {
		progressDialog = new LoadingDialog(getActivity(), "正在注册");
		progressDialog.show();
		// The dialog is shown before the request is sent, so it covers the whole round trip.
		progressDialog.setOnKeyListener(new DismissOnKeyListener(this));
		sendRegisterRequest();
	}

	/**
	 * The request goes to AppConfig.serverIp on port 8888 without blocking. The two trailing empty
	 * strings fill the codec's remaining optional fields.
	 */
	void sendRegisterRequest() {
		String sendJson = CloudMessageCodec.buildUserAdd(userName, password, email, "", "");
		TcpClient tcpClient = new TcpClient(sendJson);
		tcpClient.connectAsync(AppConfig.serverIp, 8888, responseListener);
	}

	/**
	 * The cached toast is cancelled before reuse only below API 14. Icon and text are set after
	 * show(), so the reused toast is updated in place.
	 */
	void showTips(int iconResId, String msg) {
		if (toast != null) {
			if (Build.VERSION.SDK_INT < 14){
				toast.cancel();
			}
		}else {
			toast = TipsToast.createTips(getActivity(), msg, Toast.LENGTH_LONG);
		}
		toast.show();
		toast.setIcon(iconResId);
		toast.setText(msg);
	}

	/**
	 * Scans from the last character backward and returns true once the index drops below zero.
	 * "123" returns true; "12a" returns false at index 2; an empty string returns true
	 * immediately.
	 */
	public static boolean isAllDigits(String text) {
		int i = text.length();
		do {
			if (--i < 0)
				return true;
		} while (Character.isDigit(text.charAt(i)));
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(logTag, "=====onCreateView()");
		View view = inflater.inflate(R.layout.user_register_email, container, false);
		backView = view.findViewById(R.id.register_email_back);
		submitButton = (Button) view.findViewById(R.id.register_email_btn);
		userEdit = (EditText) view.findViewById(R.id.register_email_user);
		emailEdit = (EditText) view.findViewById(R.id.register_email_email_edit);
		passwordEdit = (EditText) view.findViewById(R.id.register_email_passwd_edit);
		passwordConfirmEdit = (EditText) view.findViewById(R.id.register_email_passwd2_edit);
		initViews();
		bindListeners();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_email_back:
			Intent intent = new Intent();
			intent.setClass(getActivity(), SignInActivity.class);
			startActivity(intent);
			break;
		case R.id.register_email_btn:
			validateAndSubmit();
			break;
		default:
			break;
		}
	}

}
