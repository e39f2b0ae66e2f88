/*
 * Dialog that inflates dialog_defaultsetting and hands its save, cancel and delete text views to
 * one click listener supplied by the caller. The caller tells the three apart by view id. The
 * views are looked up only in onCreate, which Dialog runs when it is first shown, so they are null
 * before then.
 */
package com.tellazo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.example.tellazo.R;

public class DefaultSettingsDialog extends Dialog {
	@SuppressWarnings("unused")
	private String tag = "DialogDefaultSettings";

	private Context context;

	private TextView cancelView;
	private TextView saveView;
	private TextView deleteView;

	/** 按钮监听接口 */
	private android.view.View.OnClickListener clickListener;

	/**
	 * 构造方法
	 */
	public DefaultSettingsDialog(Context context, int theme,
			android.view.View.OnClickListener clickListener) {
		super(context, theme);

		this.context = context;
		this.clickListener = clickListener;
	}

	// 窗体显示时会调用此方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_defaultsetting);

		// 初始化界面控件并绑定监听事件
		saveView = (TextView) findViewById(R.id.playe_kanshouwei_save);
		cancelView = (TextView) findViewById(R.id.playe_kanshouwei_cancel);
		deleteView = (TextView) findViewById(R.id.playe_kanshouwei_delete);

		// All three views share the caller's listener. A null listener leaves them with no click
		// handling.
		saveView.setOnClickListener(clickListener);
		cancelView.setOnClickListener(clickListener);
		deleteView.setOnClickListener(clickListener);
	}

}
