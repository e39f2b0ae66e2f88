/*
 * Shows a dialog that renames one sensor of the device at deviceIndex in Data.devices. A click on
 * the sure view reads and checks the new name, shows a LoadingDialog and runs sendRename on a new
 * thread. sendRename frames the rename command, sends it through JNI.cmdFromP2P and posts message
 * 1 or 2 to an AlterSensorHandler. That handler is bound to the thread that built the dialog; it
 * closes both dialogs, shows a tip and, on success, calls callback. The views are looked up only
 * in onCreate, so clicks can only arrive after show.
 */
package com.tellazo.peizhi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.Data;
import com.tellazo.JNI;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TipsToast;

import java.io.UnsupportedEncodingException;

/**
 * Renames sensor on device deviceIndex and reports success through callback.
 */
public class AlterSensorDialog extends Dialog implements android.view.View.OnClickListener {
	private int deviceIndex;
	private TextView sureView;
	private TextView cancelView;
	private Context context;
	private EditText nameEdit;
	private SensorInfo sensor;
	private String newName;
	private String tag = "DialogAlterSensor";
	StringCallback callback;
	LoadingDialog loadingDialog;
	@SuppressLint("HandlerLeak")
	private Handler handler = new AlterSensorHandler(this);
	/**
	 * Static, so one TipsToast serves every AlterSensorDialog; showTip creates it on first use.
	 */
	private static TipsToast tipDialog = null;

	public AlterSensorDialog(Context context, int resTheme, int deviceIndex,
			SensorInfo sensor, StringCallback cb) {
		super(context, resTheme);
		this.context = context;
		this.deviceIndex = deviceIndex;
		this.sensor = sensor;
		this.callback = cb;
	}

	/**
	 * The frame is "$", then the payload's UTF-8 byte count padded to four digits, then the
	 * payload "1033" + id + "#" + type + "#" + name. For example, id 5, type A and name "ab" give
	 * the 10-byte payload "10335#A#ab" and the frame "$001010335#A#ab".
	 */
	private void sendRename() {
		String strTmp = "";
		try {
			strTmp = String.format(
					"%04d",
					("1033" + sensor.getId() + "#" + sensor.getType()
							+ "#" + newName).getBytes("utf-8").length);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String strCmd = "$" + strTmp + "1033" + sensor.getId() + "#"
				+ sensor.getType() + "#" + newName;
		String strReply = "";
		try {
			strReply = JNI.cmdFromP2P(Data.devices
					.get(deviceIndex).getP2pHandle(), 1, strCmd,
					strCmd.getBytes("utf-8").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only a reply containing "10330001" counts as success; an empty reply, or none (null, the
		// device is offline), posts 2.
		if (strReply != null && !strReply.equals("") && strReply.contains("10330001"))
			handler.sendMessage(handler.obtainMessage(1));
		else
			handler.sendMessage(handler.obtainMessage(2));
	}

	/**
	 * The first call builds the toast from this dialog's context; later calls reuse it, cancelling
	 * it first below API 14, then show it with the new icon and text.
	 */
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alter_sensor_sure:
			newName = nameEdit.getText().toString();
			try {
				// The name must take 2 to 18 UTF-8 bytes: "a" (1 byte) is refused, while six
				// common CJK characters (3 bytes each, 18 in all) pass.
				if (newName == null || newName.getBytes("utf-8").length < 2
						|| newName.getBytes("utf-8").length > 18) {
					Toast.makeText(this.context, "无效的名称！", Toast.LENGTH_SHORT).show();
				} else {
					loadingDialog = new LoadingDialog(context, "正在修改");
					loadingDialog.show();
					loadingDialog.setOnKeyListener(new DialogDismissKeyListener(this));
					// The JNI call runs on a thread of its own; the result comes back through the handler.
					new Thread(this::sendRename).start();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;

		case R.id.alter_sensor_cancel:
			dismiss();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_sensor);
		sureView = ((TextView) findViewById(R.id.alter_sensor_sure));
		cancelView = ((TextView) findViewById(R.id.alter_sensor_cancel));
		nameEdit = ((EditText) findViewById(R.id.alter_sensor_name));
		sureView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}
}
