/*
 * Dialog showing a snapshot image with save and delete actions, tied to the file path given at
 * construction. Save only closes the dialog and shows a toast, leaving the file in place. Delete
 * closes the dialog and removes the file at that path. The public snapImage view is looked up in
 * onCreate on first show, so it is null until the dialog has been shown.
 */
package com.tellazo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;

import java.io.File;

/**
 * 截图对话框
 */
public class SnapDialog extends Dialog implements android.view.View.OnClickListener {
	@SuppressWarnings("unused")
	private String tag = "SnapDialog";

	private Context context;

	private TextView saveView;
	private TextView deleteView;

	public ImageView snapImage;
	
	private String filePath;

	/**
	 * 构造方法
	 */
	public SnapDialog(Context context, int theme, String uri) {
		super(context, theme);
		this.context = context;
		this.filePath = uri;
	}

	/**
	 * 初始化界面控件并绑定监听事件
	 */
	private void initViews() {
		saveView = (TextView) findViewById(R.id.player_txv_save);
		deleteView = (TextView) findViewById(R.id.player_txv_delete);
		
		snapImage = (ImageView) findViewById(R.id.player_img_snap);
		

		saveView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}
	

	/**
	 * 按钮监听处理
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.player_txv_save:
			dismiss();
			Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
			break;

		case R.id.player_txv_delete:
			dismiss();
			// 删除截图文件
			new File(filePath).delete();
			
			break;
		}

	}


	// 窗体显示时会调用此方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.snap_dialog);

		initViews();
	}

}
