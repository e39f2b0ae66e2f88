/*
 * Form for adding a device found on the LAN. The device ID arrives in the intent extra mdeviceid
 * and is only displayed, while the user types a name and password. Submit disables the button,
 * shows a loading dialog and sends an add request through TcpClient to the server on port 8888;
 * the reply goes to LocalAddResponseListener. sendShareRequest reuses the same account and
 * deviceId to build a share request.
 */
package com.tellazo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TipsToast;

/**
 * @ClassName: AddLocalDeviceActivity
 * @Description: 添加局域网搜索到的设备
 */
public class AddLocalDeviceActivity extends Activity implements View.OnClickListener {

	private View backView;
	private TextView idText;
	private EditText nameEdit, passwordEdit;
	Button submitButton;
	/**
	 * Static, so one toast is reused across calls and across instances. It is built from the
	 * application context rather than from the activity.
	 */
	private static TipsToast tipToast;
	LoadingDialog loadingDialog;
	// 添加成功的提示
	String successTip;
	String deviceId;
	@SuppressLint("HandlerLeak")
	Handler handler = new LocalAddHandler(this);

	private void initViews() {
		backView = findViewById(R.id.add_local_back);
		idText = (TextView) findViewById(R.id.add_local_id);
		nameEdit = (EditText) findViewById(R.id.add_local_name);
		passwordEdit = (EditText) findViewById(R.id.add_local_password);
		submitButton = (Button) findViewById(R.id.add_local_submit);
		successTip = getString(R.string.add_device_success);
		// This is null when the extra is missing, and setText then shows an empty field.
		deviceId = getIntent().getStringExtra("mdeviceid");
		idText.setText(deviceId);
	}

	final void showTip(int iconId, String tipText) {
		if (tipToast != null) {
			// Below API 14 the reused toast is cancelled before it is shown again. Icon and text
			// are set after show, so the text given at creation is replaced on every call.
			if (Build.VERSION.SDK_INT < 14)
				tipToast.cancel();
		} else {
			tipToast = TipsToast.createTips(getApplication().getBaseContext(), tipText, Toast.LENGTH_SHORT);
		}
		tipToast.show();
		tipToast.setIcon(iconId);
		tipToast.setText(tipText);
	}

	/**
	 * 设备已属于其他帐号时，询问是否向设备主人请求分享
	 */
	void showRetryDialog() {
		new AlertDialog.Builder(this)
		.setTitle(R.string.failed_add_device)
		.setMessage(R.string.device_owned_ask_share)
		.setPositiveButton(R.string.make_sure, new LocalRetryClickListener(this))
		.setNegativeButton(R.string.cancel_, new LocalNoopClickListener(this))
		.show();
	}

	void sendShareRequest() {
		String strRequest = CloudMessageCodec.buildShareIpc(AppConfig.account, deviceId);
		new TcpClient(strRequest).connectAsync(AppConfig.serverIp, 8888, new LocalShareResponseListener(this));
	}

	private void sendAddRequest() {
		// Name and password are read at send time and passed on without validation; empty fields
		// are sent as empty strings.
		String strRequest = CloudMessageCodec.buildIpcAdd(AppConfig.account, deviceId,
				nameEdit.getText().toString(), passwordEdit.getText().toString());
		new TcpClient(strRequest).connectAsync(AppConfig.serverIp, 8888, new LocalAddResponseListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_local_back:
			finish();
			break;
		case R.id.add_local_submit:
			// Disabled here so that a second tap cannot send another request while this one is
			// pending.
			submitButton.setEnabled(false);
			loadingDialog = new LoadingDialog(this, "正在添加...");
			loadingDialog.setOnKeyListener(new LocalDialogKeyListener(this));
			loadingDialog.show();
			sendAddRequest();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_local_device);
		initViews();
		backView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
}
