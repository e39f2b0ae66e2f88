/*
 * Main screen after login. It hosts DeviceFragment in the container mainfrag, opens other screens
 * from four tab views, and starts NotifyService with the stored user id. While the screen is
 * visible, a RefreshTimerTask runs every 3000 ms, started in onResume and cancelled in onStop. The
 * menu key opens a popup whose items go to MessagesMenuClickListener. A first back press arms
 * exitPressed; a second one disconnects every P2P handle greater than zero, shuts down the native
 * layer and exits through SysApplication. loadVersionInfo reads the installed version code, then
 * fetches the server's version.xml on a background thread, and parseVersionXml pulls the new
 * version code out of it.
 */
package com.tellazo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.file.AccountManager;
import com.tellazo.file.DeviceFragment;
import com.tellazo.file.DevicePopupWindow;
import com.tellazo.friends.FriendsManager;
import com.tellazo.friends.ShareVideo;
import com.tellazo.util.VersionCodes;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.NotifyService;
import com.tellazo.util.PreferenceUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消息界面
 */
public class MessagesActivity extends FragmentActivity implements
		OnClickListener {

	/**
	 * Exists only between onResume and onStop, which creates and cancels it.
	 */
	private Timer timer = null;
	private TimerTask timerTask;

	private DeviceFragment contentFragment;
	private FragmentManager fragmentManager;

	private View txlLayout1, txlLayout2, txlLayout3, txlLayout4;

	ImageView newShareBadge, newFriendBadge;

	DevicePopupWindow devicePopup;

	String versionName;

	LoadingDialog progressDialog;

	/**
	 * Starts a new thread on every call; VersionFetchTask receives the URL and this activity.
	 */
	private void downloadVersionXml(String xmlPath) {
		new Thread(new VersionFetchTask(this, xmlPath)).start();
	}

	AlertDialog versionDialog;
	/**
	 * Set by the first back press; a second press while it is still true takes the full exit path.
	 */
	boolean exitPressed;

	private OnClickListener clickListener = new MessagesMenuClickListener(
			this);
	@SuppressLint("HandlerLeak")
	Handler handler = new MessagesHandler(this);

	private void bindViews() {
		txlLayout1 = findViewById(R.id.main_tab_txllayout1);
		txlLayout2 = findViewById(R.id.main_tab_txllayout2);
		txlLayout3 = findViewById(R.id.main_tab_txllayout3);
		txlLayout4 = findViewById(R.id.main_tab_txllayout4);

		newShareBadge = (ImageView) findViewById(R.id.img_new_share);
		newFriendBadge = (ImageView) findViewById(R.id.img_new_friend);
	}

	private void setListeners() {
		txlLayout1.setOnClickListener(this);
		txlLayout2.setOnClickListener(this);
		txlLayout3.setOnClickListener(this);
		txlLayout4.setOnClickListener(this);
	}

	/**
	 * The name is read before the code; the download starts only inside readVersionCode, after the
	 * package lookup succeeds.
	 */
	final void loadVersionInfo() {
		readVersionName();
		readVersionCode();
	}

	private void readVersionName() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;

			// A missing or empty name is stored as "", so later uses never see null from this
			// path.
			if (versionName == null || versionName.length() <= 0) {
				versionName = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void readVersionCode() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			VersionCodes.installed = info.versionCode;
			downloadVersionXml("http://" + AppConfig.serverIp + "/apk/version.xml");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks every parse event and returns the number from the last <version> tag, or 0 if there is
	 * none. Text inside <versionname> is saved to preferences under "key_versionname". A parse
	 * error or non-numeric version text stops the loop, and the value found so far is returned;
	 * for "<v><version>12</version></v>" the result is 12.
	 */
	public int parseVersionXml(String xml) {

		int newVersionCode = 0;

		XmlPullParser parser = Xml.newPullParser(); // pull 解析器实例

		try {

			parser.setInput(new StringReader(xml)); // 设置输入

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:

					String tagName = parser.getName();

					Log.d("", "====XmlPullParser.START_TAG=== tagName: "
							+ tagName);

					if (tagName.equals("version")) {
						// nextText moves the parser to the matching end tag, so the next() call
						// below steps past it.
						newVersionCode = Integer.parseInt(parser.nextText());
					}

					if (tagName.equals("versionname")) {
						String newVersionName = parser.nextText();
						// 保存版本名称
						PreferenceUtil.putString(getApplicationContext(),
								"key_versionname", newVersionName);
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

		return newVersionCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_main);
		Log.i("MessagesActivity", "=====onCreate");
		bindViews();
		setListeners();

		fragmentManager = getSupportFragmentManager();
		// After a turn the fragment manager has restored the device list; it is not added twice.
		if (fragmentManager.findFragmentById(R.id.mainfrag) == null) {
			contentFragment = new DeviceFragment();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.mainfrag, contentFragment);
			transaction.commit();
		}

		// Called on every onCreate, so each new instance of this screen starts the service again
		// with the stored user id.
		startNotifyService();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled: key "1" registers this activity with SysApplication and
		// finishes it; key "2" and any other value change nothing.
		switch (requestCode) {
		case 1:
			if (null != data) {
				String keyStr = data.getStringExtra("key");
				System.out.println("--------- onActivityResult -------keyStr="
						+ keyStr);
				if ("1".equals(keyStr)) {
					SysApplication.getInstance().addActivity(
							MessagesActivity.this);
					finish();
				} else if ("2".equals(keyStr)) {
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		Log.i("MessagesActivity", "=====onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			bValue = false;
			// Back is routed to the double-press exit and the superclass never sees it.
			exitOnBackPressed();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			bValue = true;
			// Menu is consumed here, so the system menu never opens.
			showMenu();
		} else {
			bValue = super.onKeyDown(keyCode, event);
		}
		return bValue;
	}

	@Override
	public void onPause() {
		Log.i("MessagesActivity", "=====onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.i("MessagesActivity", "=====onResume");

		if (timer != null) {
			// The earlier timer is cancelled before a new one is made, so repeated resumes do not
			// stack refresh tasks.
			timer.cancel();
		}

		timer = new Timer();

		timerTask = new RefreshTimerTask(this);

		// The first run is immediate, then one every 3000 ms on the Timer's own background thread,
		// not the UI thread.
		timer.schedule(timerTask, 0, 3000);

		super.onResume();
	}

	@Override
	public void onStop() {
		Log.i("MessagesActivity", "=====onstop");

		// Timer and task are dropped in onStop, so a stopped screen runs no refresh and onResume
		// builds fresh ones.
		if (timer != null) {
			timer.cancel();
			timer = null;
			timerTask = null;
		}
		super.onStop();
	}

	// 菜单键弹出的菜单：退出登录、账号管理、检查更新、修改密码，由clickListener处理
	private void showMenu() {
		// The menu view and its popup are rebuilt on each menu press.
		View menuView = getLayoutInflater().inflate(R.layout.main_menu, null);
		for (int id : new int[] { R.id.linear0, R.id.linear1, R.id.linear3, R.id.linear4 })
			menuView.findViewById(id).setOnClickListener(clickListener);
		devicePopup = new DevicePopupWindow();
		devicePopup.setContentView(menuView);
		devicePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		devicePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		devicePopup.setFocusable(true);
		// Anchored at the bottom of the fragment container and stretched to full width.
		devicePopup.showAtLocation((View) findViewById(R.id.mainfrag), Gravity.BOTTOM, 0, 0);
	}

	public void startNotifyService() {
		Log.i("MessagesActivity", "启动云消息Service");
		Intent i = new Intent(this, NotifyService.class);
		// "-1" is passed when no user id has been stored.
		String userid = PreferenceUtil.getString(getApplicationContext(),
				"key_user_id", "-1");
		i.putExtra("userid", userid);
		startService(i);
	}

	public void exitOnBackPressed() {
		if (exitPressed) {
			System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
			// Only handles greater than zero are disconnected; the native P2P layer and the
			// decoder are shut down after the loop.
			for (int i = 0; i < Data.devices.size(); i++) {
				if (0 < Data.devices.get(i).getP2pHandle()) {
					JNI.P2PDisconnect(Data.devices.get(i).getP2pHandle());
				}
			}
			JNI.P2PDeinit();
			JNI.DecodeRelease();

			SysApplication appStates = SysApplication.getInstance();
			appStates.exitApp();
			appStates.onLowMemory();
			return;
		}
		exitPressed = true;
		Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT)
				.show();
		// Sends message 0 to MessagesHandler two seconds after the first press.
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each tab opens its own screen in a new activity; other ids are ignored.
		switch (v.getId()) {
		case R.id.main_tab_txllayout1:
			intent = new Intent();
			intent.setClass(MessagesActivity.this, AddDeviceActivity.class);
			startActivity(intent);
			break;
		case R.id.main_tab_txllayout2:
			intent = new Intent();
			intent.setClass(MessagesActivity.this, ShareVideo.class);
			startActivity(intent);
			break;
		case R.id.main_tab_txllayout3:
			intent = new Intent();
			intent.setClass(MessagesActivity.this, FriendsManager.class);
			startActivity(intent);
			break;
		case R.id.main_tab_txllayout4:
			intent = new Intent();
			intent.setClass(MessagesActivity.this, AccountManager.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
