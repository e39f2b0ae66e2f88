package com.tellazo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.tellazo.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.PreferenceUtil;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

/**
 * Splash screen that restores the server and AP addresses from preferences, plays a fade
 * animation, sets up crash reporting and initialises the native decoder and P2P layer. It then
 * checks for saved credentials. When both the account and the password are stored, it sends a
 * login command to port 8888 and the reply goes to LoginResponseCallback; otherwise GoToSignInTask
 * runs after 2000 ms.
 */
public class Main_Activity extends Activity {

	private ImageView loginImage = null;
	private Animation transparentAnimation = null;
	private Animation translateAnimation;
	private Animation scaleAnimation;
	private ImageView icon;
	private ImageView jianhuView;
	private ImageView loveHeartView;
	private ImageView addressView;
	/**
	 * Recorded in onCreate; this class does not read it.
	 */
	long startTime;

	@SuppressLint("HandlerLeak")
	Handler handler = new MainMessageHandler(this);

	/**
	 * The stored values fall back to the current AppConfig values, and both must be non-empty for
	 * the automatic login to start.
	 */
	public void checkSavedLogin() {
		AppConfig.account = PreferenceUtil.getString(Main_Activity.this,
				"key_user_account", AppConfig.account);
		AppConfig.password = PreferenceUtil.getString(Main_Activity.this,
				"key_user_psw", AppConfig.password);
		if (!AppConfig.account.equals("") && !AppConfig.password.equals("")) {
			login();
		} else {
			// With no saved login the splash stays up two seconds before GoToSignInTask runs.
			handler.postDelayed(new GoToSignInTask(this), 2000);
		}
	}

	public void login() {
		// The command is built by CloudMessageCodec rather than by joining fields with '#' as the
		// password screens do.
		String cmd = CloudMessageCodec.buildLogin(AppConfig.account,
				AppConfig.password);
		TcpClient client = new TcpClient(cmd);
		client.connectAsync(AppConfig.serverIp, 8888,
				loginListener);
	}

	/**
	 * Created with the activity object, before onCreate runs.
	 */
	TcpListener loginListener =  new LoginResponseCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded first, so the login at the end of onCreate uses the saved server address.
		AppConfig.serverIp = PreferenceUtil.getString(this, "key_server_ip", AppConfig.serverIp);
		AppConfig.apIp = PreferenceUtil.getString(this, "key_ap_ip", AppConfig.apIp);
		setContentView(R.layout.activity_main);
		startTime = System.currentTimeMillis();
		System.out.println("************" + getPackageName());
		loginImage = (ImageView) findViewById(R.id.loginImage);
		icon = (ImageView) findViewById(R.id.icon);
		jianhuView = (ImageView) findViewById(R.id.jianhu);
		loveHeartView = (ImageView) findViewById(R.id.loveheart);
		addressView = (ImageView) findViewById(R.id.address);

		transparentAnimation = AnimationUtils.loadAnimation(this,
				R.anim.transparent);
		translateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.translate);
		// Translate and scale are loaded, but only the transparent animation is started here.
		scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);

		loginImage.startAnimation(transparentAnimation);
		SysApplication.getInstance().addActivity(this);
		//腾讯Bugly crash收集数据
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
		strategy.setAppVersion("1.2.1");
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
		CrashReport.setUserId("示例应用");

		// The native setup runs before checkSavedLogin, so it is finished before any login request
		// is sent.
		JNI.DecodeInit();
		int ret = JNI.P2Pinit("EBGIEABAKJJFHPJPEKGGENENHIMHGHNDGMEGALCEBOINLNLGCCBGCCOBGHLGJJKPAHMBLCCNOBMOAJDNJHNHIFAP");
		// The P2P init result is only printed; startup goes on whatever it is.
		System.out.println("ret = "+ret);
		checkSavedLogin();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



}
