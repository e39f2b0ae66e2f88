/*
 * Drives a dialog that sends a one-letter code to a device. CodingCheckListener fills selectedCode
 * from the radio group. The sure button checks the choice, disables itself, shows a LoadingDialog
 * and starts CodingRunnable, which calls sendCode off the main thread. sendCode posts 1 or 2, and
 * a missing choice posts 5, to a CodingHandler that updates the UI on the dialog's thread,
 * re-enables the button and reports success through callback. onCreate must have run, via show,
 * before the fields set by initViews are used.
 */
package com.tellazo.peizhi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.Data;
import com.tellazo.JNI;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TipsToast;

/**
 * Sends the selected one-letter code to device deviceIndex in Data.devices and reports through
 * callback.
 */
public class CodingDialog extends Dialog implements
		android.view.View.OnClickListener {
	/**
	 * Empty until a radio button is checked; written by CodingCheckListener and read by sendCode
	 * on the worker thread.
	 */
	String selectedCode = "";
	String hintChooseWay;
	private String hintCoding;
	String successText, failText;	
	ResultCallback callback;
	Context context;
	private int deviceIndex;
	View sureButton;
	private View clearButton;
	private RadioGroup radioGroup;
	LoadingDialog loadingDialog;
	private RadioButton doorButton, curtainButton;
	private RadioButton  smokeButton, airButton, telecontrolButton;
	private RadioGroup.OnCheckedChangeListener checkedListener = new CodingCheckListener(this);
	Runnable codingRunnable = new CodingRunnable(this);
	@SuppressLint("HandlerLeak")
	private Handler handler = new CodingHandler(this);
	/**
	 * Static, so one TipsToast is shared by every CodingDialog and built from the first caller's
	 * context.
	 */
	private static TipsToast tipDialog = null;

	public CodingDialog(Context context, int index, int styleId, ResultCallback cb) {
		super(context, styleId);
		this.context = context;
		this.deviceIndex = index;
		this.callback = cb;
	}

	private void initViews() {
		hintChooseWay = getContext().getString(R.string.choose_code_way);
		hintCoding = getContext().getString(R.string.is_coding);
		successText = getContext().getString(R.string.code_suc);
		failText = getContext().getString(R.string.code_fail);
		sureButton = findViewById(R.id.btn_sure);
		clearButton = findViewById(R.id.btn_clear);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		doorButton = (RadioButton)findViewById(R.id.door);
		curtainButton = (RadioButton)findViewById(R.id.curtain);
		telecontrolButton = (RadioButton) findViewById(R.id.telecontrol);
		smokeButton = (RadioButton) findViewById(R.id.smoke);
		airButton = (RadioButton) findViewById(R.id.air);
	}

	final void showTip(int icon, String text) {
		if (tipDialog != null) {
			if (android.os.Build.VERSION.SDK_INT < 14)
				tipDialog.cancel();
		} else {
			tipDialog = TipsToast.createTips(context, text, Toast.LENGTH_SHORT);
		}
		tipDialog.show();
		tipDialog.setIcon(icon);
		tipDialog.setText(text);
	}

	private void bindListeners() {
		radioGroup.setOnCheckedChangeListener(checkedListener);
		sureButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}

	private void startCoding() {
		new Thread(codingRunnable).start();
	}

	final void sendCode() {
		// The frame is "$0005" + "1028" + letter, where 0005 matches the payload length of 5;
		// choosing C sends "$00051028C", 10 characters.
		String strCode = "$00051028" + selectedCode;
		Log.i("CodingDlg", "strCode=" + strCode);
		String strReply = JNI.cmdFromP2PCode(Data.devices
				.get(deviceIndex).getP2pHandle(), 1, strCode,
				strCode.length());
		Log.i("CodingDlg", "reply=" + strReply);
		// A reply containing "0001" anywhere counts as success; null or any other reply posts 2.
		if (strReply != null && strReply.contains("0001")) {
			handler.sendMessage(handler.obtainMessage(1));
		} else {
			handler.sendMessage(handler.obtainMessage(2));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear:
			/**
			 * 设置为无选中
			 */
			radioGroup.check(-1);
			// The cleared group reports id -1, which CodingCheckListener ignores, so selectedCode
			// keeps its value after the dialog closes.
			dismiss();
			break;
		case R.id.btn_sure:
			if (selectedCode == null || selectedCode.equals("")) {
				handler.sendMessage(handler.obtainMessage(5));
				return;
			} else {
				// The button stays unclickable until CodingHandler handles 1 or 2, which blocks a
				// second send while one is running.
				sureButton.setClickable(false);
				loadingDialog = new LoadingDialog(this.context,
						hintCoding);
				loadingDialog.show();
				loadingDialog
						.setOnKeyListener(new CodingKeyListener(this));
				startCoding();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.code_dialog);
		initViews();
		bindListeners();
	}
}
