/*
 * Settings menu for one device, picked by the "position" extra as an index into Data.devices.
 * Rename, share and delete are offered without a check. Every other item first requires
 * JNI.P2PCheck to return 0 for the device's handle and otherwise shows an offline toast. Format,
 * reboot, flip and delete first ask for confirmation through an AlertDialog, and each dialog is
 * built with listener classes that hold this activity. Device commands send fixed strings over the
 * P2P link and turn the replies into numbered messages posted to handler. Deletion goes to the
 * cloud server over TCP, and its reply goes to requestCallback.
 */
package com.tellazo.peizhi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.JNI;
import com.tellazo.friends.ShareList;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.CountDownDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

/**
 * 设备设置页面
 */
public class DeviceSettings extends Activity implements View.OnClickListener
{
	private EditText deviceNameEdit;
	private View backButton, deviceNameItem, passwordItem, deleteItem, securityItem, networkItem, videoPlanItem;
	private View firmwareItem, popupItem, infoItem, formatItem, rebootItem, shareItem, flipItem;
	TextView capacityText;
	int position;

	private void initViews()
	{
		deviceNameEdit = (EditText) findViewById(R.id.settings_devicename);
		backButton = findViewById(R.id.settings_back);
		deviceNameItem = findViewById(R.id.settings_layout1);
		passwordItem = findViewById(R.id.settings_layout2);
		deleteItem = findViewById(R.id.settings_layout3);
		securityItem = findViewById(R.id.settings_layout4);
		networkItem = findViewById(R.id.settings_layout5);
		videoPlanItem = findViewById(R.id.settings_layout6);
		firmwareItem = findViewById(R.id.settings_layout7);
		popupItem = findViewById(R.id.settings_layout8);
		infoItem = findViewById(R.id.settings_layout9);
		formatItem = findViewById(R.id.settings_layout10);
		rebootItem = findViewById(R.id.settings_layout11);
		shareItem = findViewById(R.id.settings_layout12);
		flipItem = findViewById(R.id.settings_layout13);
		capacityText = (TextView) findViewById(R.id.txvTfCapacity);
	}

	private void setListeners()
	{
		backButton.setOnClickListener(this);
		deleteItem.setOnClickListener(this);
		deviceNameItem.setOnClickListener(this);
		passwordItem.setOnClickListener(this);
		securityItem.setOnClickListener(this);
		networkItem.setOnClickListener(this);
		videoPlanItem.setOnClickListener(this);
		firmwareItem.setOnClickListener(this);
		popupItem.setOnClickListener(this);
		infoItem.setOnClickListener(this);
		formatItem.setOnClickListener(this);
		rebootItem.setOnClickListener(this);
		shareItem.setOnClickListener(this);
		flipItem.setOnClickListener(this);
	}

	/**
	 * Holds whichever confirm dialog was built last. The delete, format, reboot and flip
	 * confirmations each replace it.
	 */
	AlertDialog dialog;
	private void showDeleteConfirm()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除该设备吗？")
				.setPositiveButton(R.string.make_sure, new DeleteDeviceConfirmListener(this))
				.setNegativeButton(R.string.cancel_, new DeviceSettingsCancelListener(this));
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Filled by queryDeviceInfo before message 7 is posted; both stay empty until then.
	 */
	String totalCapacity = "";
	String freeCapacity = "";
	SwitchPopupWindow popupWindow;
	CountDownDialog rebootCountdown;
	String TAG = "DeviceSettings";

	/**
	 * Passed to each SwitchPopupWindow built for the function-settings item, so clicks inside the
	 * popup reach DeviceSettingsItemListener.
	 */
	private View.OnClickListener popupListener = new DeviceSettingsItemListener(this);

	/*
	 * 查询设备信息
	 */
	private void queryDeviceInfo()
	{
		// Commands use the framing from AlterDevicePassword: "$", a four-digit length, then the
		// body. Here the body is just a four-character command code, so the length is always 0004.
		String strRequest = "$00040004";
		Log.i(TAG, "strRequest1=" + strRequest);
		String reply1 = JNI.cmdFromP2P(Data.devices.get(position).getP2pHandle(), 1, strRequest, strRequest.length());
		if (reply1 != null) {
			Log.i(TAG, "reply1=" + reply1);
			// A reply containing the command code followed by 0010 posts message 6, the same
			// message formatDevice posts for its 0010 code. A null reply posts 5.
			if (reply1.contains("00040010")) {
				handler.sendMessage(handler.obtainMessage(6));
			} else {
				// The first four characters are dropped and the rest is split on '#'. Example:
				// "XXXX7580#7370" gives totalCapacity "7580" and freeCapacity "7370". Only the first
				// two fields are kept.
				String str = reply1.substring(4);
				Log.i(TAG, "str=" + str);
				String[] strArray = str.split("#");
				totalCapacity = strArray[0];
				freeCapacity = strArray[1];
				handler.sendMessage(handler.obtainMessage(7));
			}
		} else {
			handler.sendMessage(handler.obtainMessage(5));
		}
	}

	private void showFormatConfirm()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要进行格式化吗？")
				.setPositiveButton(R.string.make_sure, new FormatConfirmListener(this))
				.setNegativeButton(R.string.cancel_, new DeviceSettingsDismissListener(this));
		dialog = builder.create();
		dialog.show();
	}

	/*
	 * 格式化设备
	 */
	final void formatDevice()
	{
		// Posts 6 when the reply contains 00440010, which is checked first, and 9 when it contains
		// 00440001. Any other reply, null included, posts 8.
		String strRequest = "$00040044";
		Log.i(TAG, "strRequest2=" + strRequest);
		String reply2 = JNI.cmdFromP2P(Data.devices.get(position).getP2pHandle(), 1, strRequest, strRequest.length());
		if (reply2 != null) {
			Log.i(TAG, "reply2=" + reply2);
			if (reply2.contains("00440010")) {
				handler.sendMessage(handler.obtainMessage(6));
			} else if (reply2.contains("00440001")) {
				handler.sendMessage(handler.obtainMessage(9));
			} else {
				handler.sendMessage(handler.obtainMessage(8));
			}
		} else {
			handler.sendMessage(handler.obtainMessage(8));
		}
	}

	private void showRebootConfirm()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要重启设备吗？")
				.setPositiveButton(R.string.make_sure, new RebootConfirmListener(this))
				.setNegativeButton(R.string.cancel_, new DeviceSettingsIgnoreListener(this));
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Results from the device commands in this class reach the UI as message numbers on this
	 * handler. The numbers in use are 5 to 11, 20 and 21.
	 */
	Handler handler = new DeviceSettingsHandler(this);
	TcpListener requestCallback = new DeviceSettingsResponseListener(this);

	/*
	 * 重启设备
	 */
	final void rebootDevice()
	{
		// Only a reply containing 00060001 posts 11. Every other reply and a null reply both post
		// 10, so the handler cannot tell them apart.
		String strRequest = "$00040006";
		Log.i(TAG, "strRequest3=" + strRequest);
		String reply3 = JNI.cmdFromP2P(Data.devices.get(position).getP2pHandle(), 1, strRequest, strRequest.length());
		if (reply3 != null) {
			Log.i(TAG, "reply3=" + reply3);
			if (reply3.contains("00060001")) {
				handler.sendMessage(handler.obtainMessage(11));
			} else {
				handler.sendMessage(handler.obtainMessage(10));
			}
		} else {
			handler.sendMessage(handler.obtainMessage(10));
		}
	}

	private void showFlipConfirm()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要翻转图像吗？")
				.setPositiveButton(R.string.make_sure, new FlipConfirmListener(this))
				.setNegativeButton(R.string.cancel_, new DeviceSettingsNoOpListener(this));
		dialog = builder.create();
		dialog.show();
	}

	/*
	 * 图像翻转
	 */
	final void flipImage()
	{
		// A reply containing 00310001 posts 20. Anything else, null included, posts 21.
		String strRequest = "$00040031";
		Log.i(TAG, "strRequest4=" + strRequest);
		String reply1 = JNI.cmdFromP2P(Data.devices.get(position).getP2pHandle(), 1, strRequest, strRequest.length());
		if (reply1 != null) {
			Log.i(TAG, "reply4=" + reply1);
			if (reply1.contains("00310001")) {
				handler.sendMessage(handler.obtainMessage(20));
			} else {
				handler.sendMessage(handler.obtainMessage(21));
			}
		} else {
			handler.sendMessage(handler.obtainMessage(21));
		}
	}

	void sendDeleteRequest()
	{
		// Sent to the cloud server at AppConfig.serverIp, port 8888, rather than over the P2P
		// link. The request carries AppConfig.account and the device's getName() value.
		String request = CloudMessageCodec.buildIpcDelete(
				AppConfig.account, Data.devices.get(position).getName());
		Log.i(TAG, "strRequest=" + request);
		TcpClient requestClient = new TcpClient(request);
		requestClient.connectAsync(AppConfig.serverIp,
				8888, requestCallback);
	}

	@Override
	public void onClick(View view)
	{
		Intent intent;
		// Items that need the device online call JNI.P2PCheck on every tap instead of reusing an
		// earlier result, so a device that has dropped offline is caught at the next tap.
		switch (view.getId()) {
		case R.id.settings_back:
			finish();
			break;
		// Not gated by P2PCheck; AlterDeviceName sends its request to the server rather than to
		// the device.
		case R.id.settings_layout1: // 设置设备名称
			intent = new Intent();
			intent.putExtra("position", position);
			intent.setClass(DeviceSettings.this, AlterDeviceName.class);
			startActivity(intent);
			break;

		case R.id.settings_layout2: // 设置设备密码
			// Only a P2PCheck result of 0 counts as online. Any other value shows the offline
			// toast instead of opening the screen.
			if (JNI.P2PCheck(Data.devices.get(position).getP2pHandle()) == 0) {
				intent = new Intent();
				intent.putExtra("position", position);
				intent.setClass(DeviceSettings.this, AlterDevicePassword.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "该设备已经离线", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.settings_layout12: // 分享设备
			intent = new Intent();
			intent.putExtra("position", position);
			intent.setClass(DeviceSettings.this, ShareList.class);
			startActivity(intent);
			break;

		case R.id.settings_layout4: // 安全防区设置
			if (JNI.P2PCheck(Data.devices.get(position).getP2pHandle()) == 0) {
				intent = new Intent();
				intent.putExtra("position", position);
				intent.setClass(DeviceSettings.this, SecuritySetting.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "该设备已经离线", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.settings_layout8: // 功能设置
			if (JNI.P2PCheck(Data.devices.get(position).getP2pHandle()) == 0) {
				// A new popup is built on every tap and shown at the bottom of the window,
				// anchored through popupItem with zero offsets.
				popupWindow = new SwitchPopupWindow(this, popupListener);
				popupWindow.showAtLocation(popupItem, Gravity.BOTTOM, 0, 0);
			} else {
				Toast.makeText(this, "该设备已经离线", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.settings_layout5: // 网络配置
			if (JNI.P2PCheck(Data.devices.get(position).getP2pHandle()) == 0) {
				intent = new Intent();
				intent.putExtra("position", position);
				intent.setClass(DeviceSettings.this, NetworkConfig.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "该设备已经离线", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.settings_layout6: // 设置视频计划
			if (JNI.P2PCheck(Data.devices.get(position).getP2pHandle()) == 0) {
				intent = new Intent();
				intent.putExtra("position", position);
				intent.setClass(DeviceSettings.this, VideoPlan.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "该设备已经离线", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.settings_layout7: // 固件更新
			if (JNI.P2PCheck(Data.devices.get(position).getP2pHandle()) == 0) {
				intent = new Intent();
				intent.putExtra("position", position);
				intent.setClass(DeviceSettings.this, FirmwareUpdate.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "该设备已经离线", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.settings_layout13: // 图像翻转
			if (JNI.P2PCheck(Data.devices.get(position).getP2pHandle()) == 0) {
				showFlipConfirm();
			} else {
				Toast.makeText(this, "该设备已经离线", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.settings_layout9: // 设备信息
			if (JNI.P2PCheck(Data.devices.get(position).getP2pHandle()) == 0) {
				// The device-info query is the only command started straight from a tap, on a new
				// thread. Format, reboot and flip open their confirm dialogs first.
				new Thread(this::queryDeviceInfo).start();
			} else {
				Toast.makeText(this, "该设备已经离线", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.settings_layout10: // 格式化
			if (JNI.P2PCheck(Data.devices.get(position).getP2pHandle()) == 0) {
				showFormatConfirm();
			} else {
				Toast.makeText(this, "该设备已经离线", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.settings_layout11: // 重启设备
			if (JNI.P2PCheck(Data.devices.get(position).getP2pHandle()) == 0) {
				showRebootConfirm();
			} else {
				Toast.makeText(this, "该设备已经离线", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.settings_layout3: // 删除设备
			// Delete is not gated by P2PCheck and only asks for confirmation here.
			showDeleteConfirm();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peizhi_main);
		Log.i(TAG, "=====onCreate()");
		// Expects an int "position" extra that indexes Data.devices; every screen opened from
		// here receives the same index.
		position = this.getIntent().getExtras().getInt("position");
		Log.i(TAG, "position= " + position);
		initViews();
		setListeners();
	}

	@Override
	public void onResume()
	{
		Log.i(TAG, "=====onResume");
		super.onResume();
		// Re-read on every resume, not only in onCreate. Any change to the entry's getAddress()
		// value made while another screen was on top is therefore shown on return.
		deviceNameEdit.setText(Data.devices.get(position).getAddress());
	}
}
