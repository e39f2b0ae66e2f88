/*
 * Renames one device, picked by the "position" index into Data.devices. onCreate reads the index,
 * binds views and tip strings, and registers this activity for clicks. The confirm button runs
 * checkAndSubmit, which checks the new name against the local list, shows a LoadingDialog and
 * sends a rename request to the cloud server; the TCP reply goes to requestCallback.
 */
package com.tellazo.peizhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.DeviceInfo;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;
import com.tellazo.util.TipsToast;

/**
 * @ClassName: AlterDeviceName
 * @Description: 更改设备名称
 */
public class AlterDeviceName extends Activity implements View.OnClickListener
{
	private EditText nameEdit;
	private Button sureButton;
	private View backButton;
	/**
	 * Static, so one TipsToast, built from the application's base context, is shared by every
	 * instance of this screen.
	 */
	private static TipsToast toast;

	int position;
	String newName;

	private String tipInputName;

	private String tipSame;

	private String tipExisted;

	String successTip;
	String errorTip;
	private String tipAltering;

	private void initViews()
	{
		sureButton = (Button) findViewById(R.id.alterDeviceName_sure);
		backButton = findViewById(R.id.alterDeviceName_back);
		nameEdit = (EditText) findViewById(R.id.alterDeviceName_edit);
		tipInputName = getString(R.string.alterDeviceName_tips_inputNewName);
		tipSame = getString(R.string.alterDeviceName_tips_same);
		tipExisted = getString(R.string.alterDeviceName_tips_existed);
		tipAltering = getString(R.string.alterDeviceName_tips_altering);

		successTip = getString(R.string.tips_setOK);
		errorTip = getString(R.string.tips_setError);
	}

	final void showToast(int icon, String text)
	{
		// The toast is created on first use only and reused after that. Below API level 14 the old
		// one is cancelled first, and setText replaces the text given at creation.
		if (toast != null) {
			if (Build.VERSION.SDK_INT < 14) {
				toast.cancel();
			}
		} else {
			toast = TipsToast.createTips(getApplication().getBaseContext(), text, Toast.LENGTH_SHORT);
		}
		/* 显示Toast */
		toast.show();
		/* 设置Toast的显示图标 */
		toast.setIcon(icon);
		/* 设置Toast的显示文字 */
		toast.setText(text);
	}

	private void setListeners()
	{
		sureButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void checkAndSubmit()
	{
		newName = nameEdit.getText().toString();
		// Names of zero or one character are rejected, so "a" shows tipInputName while "ab" passes
		// on.
		if (newName.length() <= 1 || newName.equals("") || newName == null) {
			Toast.makeText(getApplicationContext(), tipInputName, Toast.LENGTH_SHORT).show();
			return;
		}
		// Checked before the loop, which also covers this device, so entering the current name
		// shows tipSame instead of tipExisted.
		if (newName.equals(Data.devices.get(position).getAddress())) {
			Toast.makeText(getApplicationContext(), tipSame, Toast.LENGTH_SHORT).show();
			return;
		}
		boolean hasExisted = false;
		// Names are compared with getAddress(), the value DeviceSettings displays as the device
		// name. The first match stops the search and nothing is sent.
		for (Object item : Data.devices) {
			DeviceInfo d = (DeviceInfo) item;
			if (newName.equals(d.getAddress())) {
				Toast.makeText(getApplicationContext(), tipExisted, Toast.LENGTH_SHORT).show();
				hasExisted = true;
				break;
			}
		}
		if (!hasExisted) {
			progressDialog = new LoadingDialog(AlterDeviceName.this, tipAltering);
			progressDialog.show();
			progressDialog.setOnKeyListener(new DismissKeyListener(this));
			sendRenameRequest();
		}
	}

	LoadingDialog progressDialog;
	String TAG = "AlterDeviceName";
	TcpListener requestCallback = new AlterNameListener(this);

	@SuppressLint("HandlerLeak")
	Handler handler = new AlterDeviceNameHandler(this);

	/**
	 * 向服务器发送设备名称修改消息
	 */
	private void sendRenameRequest()
	{
		// The request carries AppConfig.account, the device's getName() value and newName. It goes
		// to AppConfig.serverIp on port 8888.
		String request = CloudMessageCodec.buildAlterIpcName(
				AppConfig.account, Data.devices.get(position).getName(), newName);
		Log.i(TAG, "strRequest=" + request);
		TcpClient requestClient = new TcpClient(request);
		requestClient.connectAsync(AppConfig.serverIp,
				8888, requestCallback);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
		case R.id.alterDeviceName_back:
			finish();
			break;
		case R.id.alterDeviceName_sure:
			checkAndSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peizhi_alter_device_name);
		// Expects an int "position" extra that indexes Data.devices; DeviceSettings always
		// supplies it.
		position = this.getIntent().getExtras().getInt("position");
		Log.i(TAG, "=====onCreate()");
		initViews();
		setListeners();
	}

	@Override
	public void onDestroy()
	{
		Log.i(TAG, "=====onDestroy()");
		super.onDestroy();
	}

}
