/*
 * Login screen. On resume it refills the fields from saved preferences. On login it checks the
 * input, stores the account and password in AppConfig and preferences, and sends a login command
 * by TCP to AppConfig.serverIp on port 8888, reporting the outcome to SignInCallback. On create it
 * may fetch version.xml from the server on a background thread, and showUpdateDialog offers an
 * update when the installed code is below the latest. A successful registration triggers an
 * automatic login. A second back press within two seconds disconnects P2P sessions, releases the
 * decoder and exits the app.
 */
package com.tellazo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.util.VersionCodes;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.PreferenceUtil;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;
import com.tellazo.util.TipsToast;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SignInActivity extends Activity implements View.OnClickListener {
	private EditText userEdit;
	private EditText passwordEdit;
	Button loginButton;
	private TextView forgetPasswordView;
	private TextView registerView;
	/**
	 * Holds the time of the last back press that showed the exit tip. It is 0 until then, so the
	 * first press never exits.
	 */
	private long lastBackPressTime;

	/** 帐号或密码为空提示 */
	private String notEmptyTip;
	/** 正在登录提示 */
	private String loggingInTip;
	/** 登录成功提示 */
	String loginOkTip;
	/** 登录失败提示 */
	private String loginErrorTip;
	/** 网络连接错误提示 */
	String networkErrorTip;
	/** 数据非法提示 */
	String illegalDataTip;
	/** 退出提示 */
	private String exitTip;
	/** 返回鍵文字 */
	String backLabel;
	/** 登录服务器超时提示 */
	String connectTimeoutTip;

	// 显示进度提示
	LoadingDialog progressDialog;

	/**
	 * A single listener instance is reused for every login attempt.
	 */
	TcpListener connectListener = new SignInCallback(this);

	/**
	 * Static, so one toast is shared by all instances of this activity and outlives any one of
	 * them.
	 */
	private static TipsToast toast;

	/**
	 * 显示提示Toast
	 */
	final void showToast(int icon, String tips) {
		// The first call creates the toast from the application's base context. Later calls reuse
		// it, cancelling it first below API 14. Each call sets the icon and text after show.
		if (toast != null) { 
			if (Build.VERSION.SDK_INT < 14) {
				toast.cancel();
			}
		} else {
			toast = TipsToast.createTips(getApplication()
					.getBaseContext(), tips, Toast.LENGTH_SHORT);
		}
		toast.show();
		toast.setIcon(icon);
		toast.setText(tips);
	}

	/**
	 * 获取服务器当前版本信息
	 */
	private void downloadVersionInfo(String url) {
		// The fetch runs on a new thread, off the main thread. UrlTextFetcher receives this
		// activity and the URL.
		new Thread(new UrlTextFetcher(this, url)).start();
	}

	/**
	 * 绑定界面控件
	 */
	private void bindViews() {
		loginButton = (Button) findViewById(R.id.login_btn_login);
		userEdit = (EditText) findViewById(R.id.login_edit_user);
		passwordEdit = (EditText) findViewById(R.id.login_edit_password);
		forgetPasswordView = (TextView) findViewById(R.id.login_txv_forget_password);
		registerView = (TextView) findViewById(R.id.login_txv_register);

		// The tip strings are read once here. The package-visible ones can later be read by the
		// callback and handler classes.
		exitTip = getString(R.string.tips_clickToExit);
		notEmptyTip = getString(R.string.login_tips_notEmpty);
		loggingInTip = getString(R.string.login_tips_isLogining);
		loginOkTip = getString(R.string.login_tips_loginOK);
		loginErrorTip = getString(R.string.login_tips_loginError);
		networkErrorTip = getString(R.string.tips_networkConnectError);
		illegalDataTip = getString(R.string.login_tips_illegalData);
		backLabel = getString(R.string.label_back);
		// 连接超时提示
		connectTimeoutTip = getString(R.string.tips_connectTimeout);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		loginButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		registerView.setOnClickListener(this);
	}

	/**
	 * 读取本地版本号并获取服务器版本信息
	 */
	private void checkVersion() {
		// A failed package lookup skips the version download and leaves VersionCodes.installed
		// unchanged.
		try {
			// 读取本地版本号
			VersionCodes.installed = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;

			downloadVersionInfo("http://" + AppConfig.serverIp + "/apk/version.xml");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built in a field initializer while the activity is being created on the main thread, so the
	 * no-argument Handler runs its messages there.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new SignInHandler(this);

	/**
	 * 检查输入后保存帐号密码并登录
	 */
	public void login() {
		Log.i("SignIn", "--> login()");
		// Only exactly empty text is rejected. Input made only of spaces passes and is sent as is.
		boolean empty = "".equals(userEdit.getText().toString())
				|| "".equals(passwordEdit.getText().toString());
		if (empty) {
			showToast(R.drawable.tips_warning, notEmptyTip);
		} else {
			progressDialog = new LoadingDialog(this, loggingInTip);
			progressDialog.show();

			progressDialog.setOnKeyListener(new SignInKeyListener(this));

			// The values go to AppConfig first because sendLoginRequest reads them from there, not
			// from the fields.
			AppConfig.account = userEdit.getText().toString();
			AppConfig.password = passwordEdit.getText().toString();
			
			System.out.println("**&&&&&**"+AppConfig.account);
			
			// Saved under key_user_account and key_user_psw, the same keys onResume reads to
			// refill the fields.
			PreferenceUtil.putString(SignInActivity.this.getApplicationContext(),
					"key_user_account", AppConfig.account);
			PreferenceUtil.putString(SignInActivity.this.getApplicationContext(),
					"key_user_psw", AppConfig.password);
			sendLoginRequest();
		}
	}

	/**
	 * 将用户名和密码发送到服务器
	 */
	public void sendLoginRequest() {

		// CloudMessageCodec builds the command, which is handed to the TcpClient constructor.
		// connectAsync then reports to connectListener.
		String cmdStr = CloudMessageCodec.buildLogin(AppConfig.account,
				AppConfig.password);
		TcpClient tcp = new TcpClient(cmdStr);
		tcp.connectAsync(AppConfig.serverIp, 8888, connectListener);
	}

	/**
	 * 从版本信息xml中解析版本号，并保存版本名称
	 */
	public int parseVersionCode(String xmlStr) {
		// Returns 0 when no version tag is found or parsing fails, since every exception is caught
		// here. For example, <version>12</version> gives 12. Non-numeric version text throws
		// NumberFormatException, which ends parsing and returns the value read so far.
		int versionCode = 0;

		try {
			// 得到pull解析器
			XmlPullParser parser = Xml.newPullParser();
			// 初始化xml 输入流
			parser.setInput(new StringReader(xmlStr));

			// 获得事件类型
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					// 获得标签的名字
					String tagName = parser.getName();
					Log.d("", "====XmlPullParser.START_TAG=== tagName: "
							+ tagName);
					// 判断是否是 version
					if (tagName.equals("version")) {
						// nextText reads the element's text and moves to its end tag, so the
						// next() call at the loop's end continues after this element.
						String strVersion = parser.nextText();
						versionCode = Integer.parseInt(strVersion);
					}
					// 判断是否是 versionname
					if (tagName.equals("versionname")) {
						String versionName = parser.nextText();
						// The version name is stored in preferences as a side effect rather than
						// returned.
						PreferenceUtil.putString(getApplicationContext(), "key_versionname",
								versionName);
					}

					break;

				case XmlPullParser.END_TAG:
					break;

				default:
					break;
				}
				eventType = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 显示更新对话框
	 */
	public void showUpdateDialog() {
		// The dialog appears only if the installed code is strictly lower. For example, installed
		// 3 against latest 4 shows it, while equal codes do not.
		if (VersionCodes.installed < VersionCodes.latest) {
			AlertDialog.Builder builder = new AlertDialog.Builder(SignInActivity.this);
			builder.setMessage("发现新版本,为了您的正常使用，请立即更新.").setPositiveButton(
					"更新", new UpdateClickListener(this)).setNegativeButton("取消",
					new DismissClickListener(this));
			builder.create().show();
		}
	}

	/**
	 * 重载父类方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 1, the Register screen started in onClick, is handled, and only with
		// non-null data and RESULT_OK.
		if (intent != null) {
			switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					String userName = intent.getStringExtra("username");
					String password = intent.getStringExtra("password");

					// Both extras must be non-null, non-empty and not the literal text "null"
					// before the automatic login runs.
					if (userName != null && !"".equals(userName)
							&& !"null".equals(userName) && password != null
							&& !"".equals(password) && !"null".equals(password)) {
						userEdit.setText(userName);
						passwordEdit.setText(password);
						loginButton.setEnabled(false);
						login();
					}
				}
				break;
			}
		}
	}

	/**
	 * 实现监听接口方法
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.login_btn_login:
			login();
			break;
		case R.id.login_txv_forget_password:
			intent = new Intent(this, GetBackPassword.class);
			startActivity(intent);
			break;
		case R.id.login_txv_register:
			intent = new Intent(this, Register.class);
			// Started for a result with request code 1, so onActivityResult can take the new
			// account and log in.
			startActivityForResult(intent, 1);
			break;
		}
	}

	/**
	 * 重载父类方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_login);
		
		bindViews();
		bindListeners();

		// 参数的作用是如果没取到值就把值设置为此字符串的值
		String flagCheckVersionString = PreferenceUtil.getString(
				getApplicationContext(), "key_ischeckversion", "1");
		// A missing key counts as "1", so the version check runs unless something else is stored.
		if (flagCheckVersionString.equals("1")) {
			checkVersion();
		}

		// 添加Activity到程序中
		SysApplication.getInstance().addActivity(this);
	}

	/**
	 * 实现退出方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("SignIn", "=====onKeyDown");
		// Every back key-down is consumed by returning true. Other keys go to the superclass.
		boolean result = true;

		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Two presses at most 2000 ms apart exit. Presses at 10000 and 11500 give 1500 and
			// exit. Presses at 10000 and 12500 give 2500, which only shows the tip again and
			// restarts the window.
			long interact = System.currentTimeMillis() - lastBackPressTime;
			if (interact <= 2000) {

				// Each device with a handle above zero is disconnected, then P2P is deinitialised,
				// then the decoder is released.
				for (int i = 0; i < Data.devices.size(); i++) {
					if (Data.devices.get(i).getP2pHandle() > 0) {
						JNI.P2PDisconnect(Data.devices.get(i).getP2pHandle());
					}
				}
				JNI.P2PDeinit();
				JNI.DecodeRelease();

				Log.i("SignIn", "=====exit");
				
				SysApplication application = SysApplication.getInstance();
				application.exitApp();
				application.onLowMemory();
			} else {
				Toast.makeText(getApplicationContext(), exitTip,
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 重载父类方法
	 */
	@Override
	public void onResume() {
		// The fields are refilled from preferences on every resume, replacing any text typed
		// before the pause. Nothing saved gives empty strings.
		super.onResume();
		String usercodeStr = PreferenceUtil.getString(getApplicationContext(),
				"key_user_account", "");
		String userpsdStr = PreferenceUtil.getString(getApplicationContext(),
				"key_user_psw", "");

		userEdit.setText(usercodeStr);
		passwordEdit.setText(userpsdStr);
	}
}
