/*
 * A settings menu for one device, whose index arrives in the intent, with a back button and an
 * entry to the sensor screen. The sensor entry passes the same index on as "position" to
 * SensorSetting. The views are looked up and their listeners bound in onResume, after the layout
 * set in onCreate, so they are bound again on every resume. The other lifecycle methods only log.
 */
package com.tellazo.peizhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.example.tellazo.R;

public class SecuritySetting extends Activity implements View.OnClickListener{
	private View backButton;		//返回按钮
	private View sensorButton;		//传感器按钮
	private int position;
	
	private String tag = "SecuritySetting";	
	
	//初始化界面组件
	private void initViews(){
		backButton = findViewById(R.id.security_setting_back);
		sensorButton = findViewById(R.id.security_setting_sensor);
	}
	
	//绑定相关事件监听器
	private void bindListeners(){
		backButton.setOnClickListener(this);
		sensorButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.security_setting_back:			
			this.finish();			
			break;
		case R.id.security_setting_sensor:
			Intent intent = new Intent();
			// The same key, "position", is what SensorSetting reads in its onCreate.
			intent.putExtra("position", position);
			Log.i(tag, "position= " + position);
			intent.setClass(this, SensorSetting.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_setting);
		Log.i(tag, "=====onCreate()");	
		
		// A missing "position" extra gives 0, and missing extras throw.
		position = getIntent().getExtras().getInt("position");	//查找handle所需参数
	}

	@Override
	public void onDestroy() {
		Log.i(tag, "=====onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Log.i(tag, "=====onPause()");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.i(tag, "==onResume()");
		// Runs on every resume, so finding the views and binding the listeners is repeated each
		// time.
		initViews();
		bindListeners();
		super.onResume();
	}

	@Override
	public void onStart() {
		Log.i(tag, "=====onStart()");
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.i(tag, "=====onStop()");
		super.onStop();
	}
}
