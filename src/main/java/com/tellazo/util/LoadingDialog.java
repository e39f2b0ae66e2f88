/*
 * Alert dialog showing one loading message, either read from R.string.msg_load_ing or passed in by
 * the caller.
 */
package com.tellazo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.tellazo.R;

public class LoadingDialog extends AlertDialog {

	private String message = null;
	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context);

		message = this.getContext().getResources()
				.getString(R.string.msg_load_ing);
	}

	public LoadingDialog(Context context, String message) {
		super(context);

		this.message = message;

		// Only the constructor that takes a message turns off the framework's cancelling.
		this.setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.view_tips_loading);
		messageView = (TextView) this.findViewById(R.id.tips_loading_msg);
		messageView.setText(message);
	}

	/**
	 * Back dismisses the dialog even when it is non-cancelable. False is returned, so the key is
	 * not reported as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

}
