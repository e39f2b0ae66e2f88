/*
 * Screen with four ways to add a camera: configure it through its own open hotspot, search the
 * local network, type its ID, or scan a QR code. The hotspot path starts with retryScan, which
 * clears the previous match and starts WifiScanThread. scanResult holds the hotspot to join, and
 * wifiStateReceiver posts message 3 to AddDeviceHandler once the phone is on that network. The LAN
 * search runs DeviceSearchTask behind searchDialog. Both receivers are registered in onCreate and
 * unregistered in onDestroy, so they only fire while the activity exists.
 */
package com.tellazo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.util.LoadingDialog;
import com.zxing.activity.CaptureActivity;

/**
 * @ClassName: AddDeviceActivity
 * @Description: 添加设备：AP模式配置WiFi、搜索局域网设备、输入ID添加、扫描二维码添加
 */
public class AddDeviceActivity extends Activity implements View.OnClickListener {

	private View backView, apButton, remoteButton, scanButton;
	View searchButton;
	LoadingDialog loadingDialog, searchDialog;
	Dialog progressDialog;
	DeviceSearchTask searchTask;
	/**
	 * Filled once in initViews: prefix and suffix come from string resources, and separator is a
	 * single space.
	 */
	String foundPrefix, separator, foundSuffix;
	// 扫描到的设备热点，WifiConnectThread 连接它
	ScanResult scanResult;
	WifiManager wifiManager;
	/**
	 * Volatile so that a write from one thread is visible to the others. Once it is true,
	 * wifiStateReceiver ignores further broadcasts, so message 3 is sent once per attempt until
	 * retryScan clears it.
	 */
	volatile boolean connected;
	@SuppressLint("HandlerLeak")
	Handler handler = new AddDeviceHandler(this);
	private BroadcastReceiver apConfigReceiver = new ApConfigReceiver(this);
	// 连上设备热点后发消息3，打开WiFi列表
	private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// The SSID from getConnectionInfo is usually wrapped in double quotes, so contains is
			// used instead of equals. All checks must pass, and a null scanResult means no hotspot
			// has been found yet.
			if (scanResult != null && !connected && info != null && info.isConnected()
					&& wifiManager.getConnectionInfo().getSSID().contains(scanResult.SSID)) {
				connected = true;
				handler.sendMessage(handler.obtainMessage(3));
			}
		}
	};

	private void initViews() {
		backView = findViewById(R.id.add_device_back);
		apButton = findViewById(R.id.add_device_ap);
		searchButton = findViewById(R.id.add_device_search);
		remoteButton = findViewById(R.id.add_device_remote);
		scanButton = findViewById(R.id.add_device_scan);
		foundPrefix = getString(R.string.search_found_prefix);
		separator = " ";
		foundSuffix = getString(R.string.search_found_suffix);
		// Built once here and reused. The AP option only shows it; its retry button leads back
		// into the hotspot scan and its close button dismisses it.
		progressDialog = new Dialog(this, R.style.dialog);
		progressDialog.setContentView(R.layout.add_device_ap_dialog);
		progressDialog.findViewById(R.id.ap_dialog_retry).setOnClickListener(new AddDeviceRetryListener(this));
		progressDialog.findViewById(R.id.ap_dialog_close).setOnClickListener(new AddDeviceDismissListener(this));
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		apButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		remoteButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
	}

	final void showTip(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 搜索设备热点 SanZAP，找到后由 AddDeviceHandler 连接
	 */
	void retryScan() {
		// Both are cleared first so the receiver cannot match a network left over from an earlier
		// attempt.
		connected = false;
		scanResult = null;
		loadingDialog = new LoadingDialog(this, "正在搜索设备...");
		loadingDialog.show();
		new WifiScanThread(this).start();
	}

	/**
	 * 搜索局域网内的设备，结果由 DeviceSearchTask 显示
	 */
	void startSearch() {
		searchDialog = new LoadingDialog(this, "正在搜索局域网设备...");
		searchDialog.show();
		searchTask = new DeviceSearchTask(this);
		searchTask.execute(new String[0]);
	}

	/**
	 * 设备热点不加密
	 */
	WifiConfiguration createWifiConfiguration(String ssid) {
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects a plain network name inside double quotes, so abc is stored as
		// "abc" with the quotes included.
		config.SSID = "\"" + ssid + "\"";
		// KeyMgmt.NONE marks the network as open, so no password is set.
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		return config;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_device_back:
			finish();
			break;
		case R.id.add_device_ap:
			progressDialog.show();
			break;
		case R.id.add_device_search:
			// Disabled so repeated taps cannot start overlapping searches.
			searchButton.setClickable(false);
			startSearch();
			break;
		case R.id.add_device_remote:
			startActivity(new Intent(this, AddRemoteDeviceActivity.class));
			break;
		case R.id.add_device_scan:
			startActivity(new Intent(this, CaptureActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_device);
		// Taken from the application context because on older Android versions a WifiManager
		// obtained from an activity context can leak that activity.
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		initViews();
		bindListeners();
		// API 33起应用内广播的接收器要注明不导出(targetSdk 34未注明会抛出SecurityException)
		if (Build.VERSION.SDK_INT >= 33)
			registerReceiver(apConfigReceiver, new IntentFilter("com.tellazo.action.search.ap.device"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(apConfigReceiver, new IntentFilter("com.tellazo.action.search.ap.device"));
		// This is a system broadcast, so the not-exported flag used above is not required here.
		registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers must be unregistered here to match their registration in onCreate.
		unregisterReceiver(apConfigReceiver);
		unregisterReceiver(wifiStateReceiver);
	}
}
