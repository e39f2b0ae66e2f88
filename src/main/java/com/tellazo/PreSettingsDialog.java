/*
 * Dialog that inflates dialog_presetting and hands its save and cancel text views to one click
 * listener from the caller, who tells them apart by view id.
 */
package com.tellazo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.example.tellazo.R;

public class PreSettingsDialog extends Dialog{
	@SuppressWarnings("unused")
	private String tag = "DialogPreSettings";

	private Context context;

	private TextView cancelView;
	private TextView saveView;

	/** 按钮监听接口 */
	private android.view.View.OnClickListener clickListener;

	/**
	 * 构造方法
	 */
	public PreSettingsDialog(Context context, int theme,
			android.view.View.OnClickListener clickListener) {
		super(context, theme);

		this.context = context;
		this.clickListener = clickListener;
	}

	// 窗体显示时会调用此方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_presetting);

		// 初始化界面控件并绑定监听事件
		saveView = (TextView) findViewById(R.id.playe_yuzhiwei_save);
		cancelView = (TextView) findViewById(R.id.playe_yuzhiwei_cancel);

		// The views are found and wired only here in onCreate, which runs on first show, so they
		// are null until the dialog has been shown.
		saveView.setOnClickListener(clickListener);
		cancelView.setOnClickListener(clickListener);
	}

}
