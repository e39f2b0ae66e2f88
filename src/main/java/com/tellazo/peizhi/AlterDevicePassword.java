/*
 * Changes the password of one device, picked by the "position" extra as an index into
 * Data.devices, over the device's P2P link rather than the cloud server. The confirm button
 * disables itself and runs checkAndSubmit, which checks the three fields, shows a LoadingDialog
 * and starts a background thread running sendPasswordRequest. That method frames the old and new
 * passwords into a length-prefixed command and sends it with JNI.cmdFromP2P. It then posts a
 * numbered message to handler chosen by the reply code.
 */
package com.tellazo.peizhi;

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
import com.tellazo.Data;
import com.tellazo.DeviceInfo;
import com.tellazo.JNI;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TipsToast;

/**
 * @ClassName: AlterDevicePassword
 * @Description: 更改设备密码
 */
public class AlterDevicePassword extends Activity implements View.OnClickListener
{
	private EditText prePasswordEdit, newPasswordEdit, confirmPasswordEdit;
	private View backButton;
	Button sureButton;

	private int position;

	String tipNetworkError;

	private String tipInput;
	private String tipNewNotSame;
	private String tipSame;

	private String tipAltering;

	String successTip;
	String errorTip;
	String tipPreError;
	String tipNewError;

	private String prePassword, newPassword, confirmPassword;

	private void initViews()
	{
		sureButton = (Button) findViewById(R.id.alterDevicePwd_sure);
		backButton = findViewById(R.id.alterDevicePwd_back);
		prePasswordEdit = (EditText) findViewById(R.id.alterDevicePwd_edit_prepassword);
		newPasswordEdit = (EditText) findViewById(R.id.alterDevicePwd_edit_newpassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.alterDevicePwd_edit_newpassword2);

		tipNetworkError = getString(R.string.tips_networkConnectError);

		tipInput = getString(R.string.alterDevicePwd_tips_input);
		tipSame = getString(R.string.alterDevicePwd_tips_same);
		successTip = getString(R.string.tips_setOK);
		errorTip = getString(R.string.tips_setError);
		tipPreError = getString(R.string.alterDevicePwd_tips_preError);
		tipNewError = getString(R.string.alterDevicePwd_tips_newError);
		tipNewNotSame = getString(R.string.alterDevicePwd_tips_newNotSame);
		tipAltering = getString(R.string.alterDevicePwd_tips_altering);
	}

	/**
	 * One toast per activity instance, created on first use from this activity and reused
	 * afterwards. Below API level 14 the previous one is cancelled before it shows again.
	 */
	private TipsToast toast;
	final void showToast(int icon, String text)
	{
		if (toast != null) {
			if (Build.VERSION.SDK_INT < 14) {
				toast.cancel();
			}
		} else {
			toast = TipsToast.createTips(AlterDevicePassword.this, text, Toast.LENGTH_SHORT);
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
		prePassword = prePasswordEdit.getText().toString();
		newPassword = newPasswordEdit.getText().toString();
		confirmPassword = confirmPasswordEdit.getText().toString();
		// Any empty field stops here with tipInput. Each failure below also makes the button
		// clickable again, because onClick disabled it before calling this method.
		if (prePassword.equals("") || prePassword == null ||
				newPassword.equals("") || newPassword == null ||
				confirmPassword.equals("") || confirmPassword == null) {
			Toast.makeText(AlterDevicePassword.this, tipInput, Toast.LENGTH_SHORT).show();
			sureButton.setClickable(true);
			return;
		}
		// Checked before the old/new comparison, so when both checks would fail the mismatch tip
		// is the one shown.
		if (!(confirmPassword.equals(newPassword))) {
			Toast.makeText(AlterDevicePassword.this, tipNewNotSame, Toast.LENGTH_SHORT).show();
			sureButton.setClickable(true);
			return;
		}
		if (prePassword.equals(newPassword)) {
			Toast.makeText(AlterDevicePassword.this, tipSame, Toast.LENGTH_SHORT).show();
			sureButton.setClickable(true);
			return;
		}
		progressDialog = new LoadingDialog(AlterDevicePassword.this, tipAltering);
		progressDialog.show();
		progressDialog.setOnKeyListener(new PasswordKeyListener(this));
		// The P2P exchange runs off the UI thread and its result comes back only as a handler
		// message. On this path the button stays unclickable.
		new Thread(this::sendPasswordRequest).start();
	}

	LoadingDialog progressDialog;
	private String TAG = "AlterDevicePassword";

	private Handler handler = new AlterDevicePasswordHandler(this);

	/**
	 * 向设备发送密码修改请求
	 * 请求格式为"$LENGTH0032AAAAAA#BBBBBB"
	 */
	private void sendPasswordRequest()
	{
		String codeStr = "0032";
		// Example: old "123456" and new "654321" give retStr "0032123456#654321", which is 17
		// characters. strLen is then "0017" and the full request is "$00170032123456#654321".
		String retStr = codeStr + prePassword + "#" + newPassword;
		String strLen = null;
		// Left-pads the length of retStr to four digits. The branches cover lengths from 0 to
		// 9999.
		if (retStr.length() < 10) {
			strLen = "000" + Integer.toString(retStr.length());
		} else if (retStr.length() < 100 && retStr.length() >= 10) {
			strLen = "00" + Integer.toString(retStr.length());
		} else if (retStr.length() < 1000 && retStr.length() >= 100) {
			strLen = "0" + Integer.toString(retStr.length());
		} else if (retStr.length() < 10000 && retStr.length() >= 1000) {
			strLen = Integer.toString(retStr.length());
		}
		StringBuffer sb = new StringBuffer();
		sb.append("$").append(strLen).append(retStr);
		String strRequest = sb.toString();
		// 请求中含有密码，不写入日志
		Log.i(TAG, "strRequest length=" + strRequest.length());
		// Arguments are the device's P2P handle, 1, the framed request and its length. The
		// returned reply, or null, picks the message posted below.
		String reply = JNI.cmdFromP2P(Data.devices.get(position).getP2pHandle(), 1, strRequest, strRequest.length());
		if (reply != null) {
			Log.i(TAG, "reply=" + reply);
			// Only the last four characters of the reply decide the result. An unmatched code, a
			// reply shorter than four characters and a null reply all post message 3.
			if (reply.endsWith("0001")) {
				handler.sendMessage(handler.obtainMessage(2));
			} else if (reply.endsWith("0014")) {
				handler.sendMessage(handler.obtainMessage(5));
			} else if (reply.endsWith("0015")) {
				handler.sendMessage(handler.obtainMessage(4));
			} else {
				handler.sendMessage(handler.obtainMessage(3));
			}
		} else {
			Log.i(TAG, "reply=null !!!");
			handler.sendMessage(handler.obtainMessage(3));
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
		case R.id.alterDevicePwd_back:
			finish();
			break;
		case R.id.alterDevicePwd_sure:
			// Disabled before validation so that repeated taps cannot start a second request while
			// one is pending. checkAndSubmit makes it clickable again only when validation fails.
			sureButton.setClickable(false);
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
		setContentView(R.layout.peizhi_alter_device_password);
		// Expects an int "position" extra that indexes Data.devices, as DeviceSettings supplies
		// it.
		position = this.getIntent().getExtras().getInt("position");
		initViews();
		setListeners();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
