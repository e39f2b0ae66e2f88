/*
 * Registration screen that signs a user up by phone in two TCP round trips to port 8888 on the
 * configured server. Tapping get-code checks the user name and phone, shows a loading dialog and
 * sends CheckPhone#<phone>. Tapping submit checks every field, shows another loading dialog and
 * sends a user-add request built by CloudMessageCodec. Replies arrive in GetCodeCallback and
 * RegisterCallback, which read the package-visible userName, phone and password fields and post
 * the MSG_ codes to handler. Those fields must therefore be filled from the form before each
 * request is sent, as the validating methods do.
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

import java.io.UnsupportedEncodingException;

public class RegisterPhoneFragment extends Fragment implements View.OnClickListener{
	
	// Handler消息类型
	static final int MSG_GET_CODE_SUCCESS = 1;
	static final int MSG_GET_CODE_FAIL = 2;
	static final int MSG_PHONE_EXIST = 3;
	static final int MSG_REG_SUCCESS = 4;
	static final int MSG_REG_FAIL = 5;
	/**
	 * Posted when registration replies NO_3; MSG_PHONE_EXIST instead comes from the code request
	 * replying unsuccess.
	 */
	static final int MSG_PHONE_EXIST2 = 6;
	static final int MSG_USER_EXIST = 8;
	
	String TAG = "RegisterByPhone";
	/**
	 * Read by RegisterCallback, along with phone and password, when it saves the account after a
	 * successful registration.
	 */
	String userName ;//用户名
	String phone ;//电话号码
	private String code ;// 验证码
	String password ;//密码
	private String password2 ;//重复密码
	
	private View btnBack;//返回按钮
	private Button btnGetCode;//获取验证码按钮
	private Button btnSure;//注册按钮
	private EditText userEdit;//用户框
	private EditText phoneEdit;//电话框
	private EditText codeEdit;//验证码框
	private EditText pwdEdit;//密码框
	private EditText pwd2Edit;//重复密码框
	
	LoadingDialog getCodeDialog;
	LoadingDialog registerDialog;
	/**
	 * Static, so one toast is shared by every instance of this fragment; showTips creates it on
	 * first use.
	 */
	private static TipsToast toast;//提示信息
	
	
	/**
	 * The callbacks keep this fragment and read handler only when a reply arrives, so handler
	 * being initialized further down is not reached too early.
	 */
	TcpListener getCodeCallback = new GetCodeCallback(this);
	TcpListener registerCallback = new RegisterCallback(this);
	
	/** 获取验证码函数 */
	private void requestVerifyCode() {
		phone = phoneEdit.getText().toString();
		// For phone 12345678901 the request text is CheckPhone#12345678901.
		String reqGetCode = "CheckPhone" + "#" + phone;
		Log.i(TAG, "reqGetCode=" + reqGetCode);
		TcpClient client = new TcpClient(reqGetCode);
		client.connectAsync(AppConfig.serverIp, 8888, getCodeCallback);
	}
	
	/**注册提交函数*/
	private void submitRegister(){
		// Every field is re-read on each tap, so the values sent, and later saved by
		// RegisterCallback, are the ones on screen at this submit.
		userName = userEdit.getText().toString();//用户名
		phone = phoneEdit.getText().toString();//手机号码
		code = codeEdit.getText().toString();//验证码
		password = pwdEdit.getText().toString();//密码
		password2 = pwd2Edit.getText().toString();//重复密码
		
		// Checks run in order and stop at the first failure, so each tap shows at most one
		// message.
		if(userName == null || userName.equals("")){
			Toast.makeText(getActivity(), "请填写用户名", Toast.LENGTH_SHORT).show();
		}else if(userName.contains("@")){
            Toast.makeText(getActivity(), "用户名不能包含@", Toast.LENGTH_SHORT).show();
		}else{
			try {
				// Length is counted in UTF-8 bytes, not characters. For example, abc is 3 bytes
				// and is rejected, while two Chinese characters take 6 bytes and pass; the upper
				// limit is 32 bytes.
				if(userName.getBytes("utf-8").length < 4){
					 Toast.makeText(getActivity(), "用户名长度太短", Toast.LENGTH_SHORT).show();
				}else if(userName.getBytes("utf-8").length > 32){
					Toast.makeText(getActivity(), "用户名长度太长", Toast.LENGTH_SHORT).show();
				}else if(isAllDigits(userName)){
					Toast.makeText(getActivity(), "用户名不能为纯数字", Toast.LENGTH_SHORT).show();
				}else if(code == null || code.equals("")){
					Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
				}else if(code.length() != 6){
					Toast.makeText(getActivity(), "非法的验证码", Toast.LENGTH_SHORT).show();
				}else if(password == null || password.equals("") || password2 == null || password2.equals("")){
					Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
				}else if(!password.equals(password2)){
					Toast.makeText(getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				}else{
					startRegister();
				}
				
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset that every Java platform must support, so getBytes is not
				// expected to throw here.
				e.printStackTrace();
			}
		}
	}
	
	/** 注册函数  */
	private void startRegister(){
		// A new dialog is created on each submit and kept in registerDialog; its key listener
		// closes it on any key.
		registerDialog = new LoadingDialog(getActivity(), "正在注册中");
		registerDialog.show();
		registerDialog.setOnKeyListener(new RegisterKeyListener(this));
		sendRegisterRequest();
	}
	
	/** 切换Toast方法  */
	void  showTips(int resIcon, String tips){
		
		if(toast != null){	
			// Only below API 14 is the toast cancelled before it is reused; on newer versions it
			// is simply shown again with the new text.
			if(Build.VERSION.SDK_INT < 14){
				toast.cancel();
			}
		}else{
			// The first call creates the shared toast with this text; later calls reuse it and
			// change only the icon and the text.
			toast = TipsToast.createTips(getActivity(), tips, Toast.LENGTH_LONG);
		}
		toast.show();
		toast.setIcon(resIcon);
		toast.setText(tips);
	}
    
	/** 判断字符串是否为纯数字函数 */
	public static boolean isAllDigits(String chars) {

		// Scans from the end and returns false at the first non-digit, so an empty string returns
		// true. Character.isDigit also accepts non-ASCII Unicode digits.
		for (int lcv = chars.length() - 1; lcv >= 0; --lcv) {
			if (!Character.isDigit(chars.charAt(lcv))) {
				return false;

			}
		}
		return true;
	}
	
	/** 绑定按钮单击事件 */
	private void bindClickListeners() {
		btnBack.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
	}
 	
	/** 验证手机号函数  */
	private void validatePhoneAndGetCode(){
		// Applies the same user-name checks as submitRegister, then checks the phone instead of
		// the code and passwords.
		userName = userEdit.getText().toString();
		phone = phoneEdit.getText().toString();
		
		if(userName == null || userName.equals("")){
			Toast.makeText(getActivity(), "请填写用户名", Toast.LENGTH_SHORT).show();
		}else if(userName.contains("@")){
            Toast.makeText(getActivity(), "用户名不能包含@", Toast.LENGTH_SHORT).show();
		}else{
			try {
				if(userName.getBytes("utf-8").length < 4){
					 Toast.makeText(getActivity(), "用户名长度太短", Toast.LENGTH_SHORT).show();
				}else if(userName.getBytes("utf-8").length > 32){
					Toast.makeText(getActivity(), "用户名长度太长", Toast.LENGTH_SHORT).show();
				}else if(isAllDigits(userName)){
					Toast.makeText(getActivity(), "用户名不能为纯数字", Toast.LENGTH_SHORT).show();
				}else if(phone == null || phone.equals("")){
					Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
				}else if(!isAllDigits(phone) || phone.length()!= 11){
					Toast.makeText(getActivity(), "手机号码不合法", Toast.LENGTH_SHORT).show();
				}else{
					startGetCode();
				}
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shows a loading dialog that any key closes, keeps it in getCodeDialog, then sends the code
	 * request.
	 */
	private void startGetCode(){
		getCodeDialog = new LoadingDialog(getActivity(), "正在获取验证码");
		getCodeDialog.show();
		getCodeDialog.setOnKeyListener(new GetCodeKeyListener(this));
		requestVerifyCode();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState){
		Log.i(TAG, "=====onCreateView()");
		// Every widget is looked up from this layout before bindClickListeners runs, because that
		// method attaches listeners to the buttons found here.
		View view = inflater.inflate(R.layout.user_register_phone, container, false);
		
		btnBack = view.findViewById(R.id.register_phone_btn_back);
		btnSure = (Button) view.findViewById(R.id.register_phone_btn_sure);
		btnGetCode = (Button) view.findViewById(R.id.register_phone_btn_getcode);
		userEdit =(EditText) view.findViewById(R.id.register_phone_edit_user);
		phoneEdit =(EditText) view.findViewById(R.id.register_phone_edit_phone);
		codeEdit =(EditText) view.findViewById(R.id.register_phone_edit_code);
		pwdEdit =(EditText) view.findViewById(R.id.register_phone_edit_pwd);
		pwd2Edit =(EditText) view.findViewById(R.id.register_phone_edit_pwd2);
		
		bindClickListeners();
		
		return view;
	}

	@Override
	public void onClick(View v) {
		// Back opens the sign-in screen with a new intent; the activity hosting this fragment is
		// not finished here.
		switch (v.getId()) {
		case R.id.register_phone_btn_back://返回按钮
			Intent intent = new Intent();
			intent.setClass(getActivity() , SignInActivity.class);
			startActivity(intent);
			break;
			
		case R.id.register_phone_btn_getcode://获取验证码
			validatePhoneAndGetCode();
			break;
		case R.id.register_phone_btn_sure://提交注册
			submitRegister();
			break;
		default:
			break;
		}
		
	}
	
	/** 消息Handler  */
	@SuppressLint("HandlerLeak")
	Handler handler = new PhoneRegisterHandler(this);
	
	/** 发送注册信息  */
	void sendRegisterRequest(){
		// Sends the name, password, phone and typed code, with an empty string as the third
		// argument; RegisterCallback handles the reply.
		String request = CloudMessageCodec.buildUserAdd(userName, password, "", phone, code);
		Log.i(TAG, "reqRegister");
		TcpClient client = new TcpClient(request);
		client.connectAsync(AppConfig.serverIp, 8888, registerCallback);
	}
	
}
