/*
 * First step of adding a smart switch: the user types a name, and the confirm button forwards the
 * device position, that name and the type received from the previous screen to
 * IntelligentSwitchStudy.
 */
package com.tellazo.peizhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.tellazo.R;

/*
 * 智能插座页面1——设置名称
 * 对应布局文件：res/layout/peizhi_intelligent_switch_add.xml
 */
public class IntelligentSwitch extends Activity implements View.OnClickListener{
	private int devicePosition; // 设备的列表索引，从onCreate方法的intent传入
	private View backView; // 返回按键
	private Button sureButton; // 确定按键 
	private EditText nameEdit; // 名称输入文本框
	/**
	 * 开关名称
	 */
	private String switchName; 
	/**
	 * 开关类型
	 */
	private String switchType; 
	private String logTag = "IntelligentSwitch";
	
	/** 绑定页面控件变量
	 * 
	 */
	private void findViews(){
		backView = findViewById(R.id.intelligent_switch_back);
		sureButton = (Button)findViewById(R.id.intelligent_switch_sure);
		nameEdit = (EditText)findViewById(R.id.intelligent_switch_edit);
	}
	
	/**给控件绑定监听
	 * 
	 */
	private void bindListeners(){
		backView.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		// 返回按钮
		case R.id.intelligent_switch_back:
			this.finish();
			break;
		// 确定按钮
		case R.id.intelligent_switch_sure:
			switchName = nameEdit.getText().toString();
			// Only an empty string is rejected; a name made only of spaces passes and is forwarded
			// unchanged.
			if(switchName == null || switchName.equals(""))
			{
				Toast.makeText(this, "请先给开关命名！", Toast.LENGTH_SHORT).show();
			}
			else
			{			
	            intent = new Intent();
	            intent.putExtra("position", devicePosition);
	            intent.putExtra("name", switchName);
	            // switchType is passed on as received; it is null if the starting intent had no
	            // 'type' extra, because Bundle.getString returns null for absent keys.
	            intent.putExtra("type", switchType);
	            intent.setClass(this, IntelligentSwitchStudy.class);
	            // This activity is not finished here, so going back from the next screen returns
	            // to it with the typed name still in place.
	            this.startActivity(intent);
			}
			break;
		}
		
	}
	/**
	 * (non-Javadoc)
	 * @see Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peizhi_intelligent_switch_add);
		Log.i(logTag, "=====onCreate()");
		Bundle ext = getIntent().getExtras();
		// getInt yields 0 when 'position' is missing.
		devicePosition = ext.getInt("position");	
		switchType = ext.getString("type");	
		findViews();
		bindListeners();
	}
	
}
