/*
 * Lists the sensors of one device, found by index, fetched with a P2P command. onCreate shows a
 * loading dialog and starts a refresh thread. loadSensors sends the query and posts message 1 with
 * the parsed list, 2 on failure or a null reply, or 3 when there are no sensors. refreshAdapter
 * attaches a fresh adapter. The code button opens a non-cancelable coding dialog for the same
 * device, with a callback to this screen.
 */
package com.tellazo.peizhi;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.example.tellazo.R;
import com.tellazo.Data;
import com.tellazo.JNI;
import com.tellazo.util.LoadingDialog;

import java.util.ArrayList;

public class SensorSetting extends Activity implements View.OnClickListener{
	private View backButton ,codeButton;
	private ListView sensorListView ;
	private SensorListAdapter sensorAdapter;
	public int position;				//设备在Data.devices中的位置
	
	private String tag = "SensorSetting";		//调试信息过滤
	
	ArrayList<SensorInfo> sensorList = new ArrayList<SensorInfo>();	//传感器列表
	LoadingDialog loadingDialog;
	
	//处理接收的消息
	Handler handler =  new SensorSettingHandler(this);
	
	private void initViews(){
		backButton = findViewById(R.id.sensor_setting_back);	
		codeButton = findViewById(R.id.sensor_setting_code);
		sensorListView = (ListView) findViewById(R.id.sensor_setting_listview);
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
	}

	final void loadSensors(){		
		Log.i(tag ,"posi===== " + position);
		Log.i(tag ,"Data.devices.size()===== " + Data.devices.size());
		Log.i(tag ,"Data.devices.getSession()===== " + Data.devices.get(position).getP2pHandle());
		
		// "0004" is the length of the body "1030".
		String msgstring = "$00041030";
		String reply = JNI.cmdFromP2P(Data.devices.get(position).getP2pHandle(), 1, msgstring, msgstring.length()); 		
		//获取传感器列表
		Log.i(tag, "reply=" + reply);
		if (reply != null) {
			Log.i(tag, "reply=" + reply);
			
			// The failure code is checked first, so a reply containing "10300002" never reaches
			// the no-sensor or parse branches.
			if (reply.contains("10300002")) {
				handler.sendMessage(handler.obtainMessage(2));
			}
			else {
				if (reply.contains("103000010#")) {		//没有传感器
					handler.sendMessage(handler.obtainMessage(3));
				}
				else {
					// A fresh list replaces the previous one, so entries from an earlier load do
					// not remain. It is filled here and swapped in on the main thread (message 1),
					// where the adapter reads sensorList.
					ArrayList<SensorInfo> loaded = new ArrayList<SensorInfo>();			//拆分获取的传感器列表
					// Part 0 is skipped, and each later part must read "id/type/name". For
					// example, "…#5/1/door" gives id "5", type "1" and name "door"; fewer than
					// three fields throws.
					String[] temp_split = reply.split("#");
					for(int i=1; i < temp_split.length; i++){		
						String[] temp_split2 = temp_split[i].split("/");
						SensorInfo info = new SensorInfo(this);
						info.setId(temp_split2[0]);
						info.setType(temp_split2[1]);
						info.setName(temp_split2[2]);	
						loaded.add(info);
						Log.i(tag, "sensorList.size()=" + loaded.size());
					}
					handler.sendMessage(handler.obtainMessage(1, loaded));
				}									
			}									
		}
		else {
			Log.i(tag, "reply=null");
			handler.sendMessage(handler.obtainMessage(2));
		}
	}
	
	//刷新传感器列表
	final void refreshAdapter(){		
		if(sensorList != null && sensorList.size() >= 0){
			// A new adapter replaces the old one on every call instead of reusing it.
			sensorAdapter = new SensorListAdapter(this, this);

			sensorListView.setAdapter(sensorAdapter);
			if (sensorAdapter != null) {
				sensorAdapter.notifyDataSetChanged();
			}
		}
	}
	
	//监听事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sensor_setting_back:
			SensorSetting.this.finish();
			break;
		case R.id.sensor_setting_code:	
			CodingDialog coding = new CodingDialog(SensorSetting.this,position ,R.style.dialog,
					new SensorSettingCallback(this));
			// Cannot be dismissed by back or by an outside touch; it must close itself.
			coding.setCancelable(false);
			coding.requestWindowFeature(Window.FEATURE_NO_TITLE);
			coding.show();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sensor_setting);
		Log.i(tag, "=====onCreate()");	

		position = getIntent().getExtras().getInt("position");	//查找handle所需参数
		Log.i(tag ,"posi===== " + position);
		
		initViews();
		bindListeners();
		
		//执行耗时操作
		loadingDialog = new LoadingDialog(SensorSetting.this, "正在获取传感器列表");
		loadingDialog.show();
		// Back dismisses the dialog, and returning false leaves the key event unconsumed.
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode==KeyEvent.KEYCODE_BACK) { //按下的如果是BACK
					loadingDialog.dismiss();
				}
				return false;
			}            
		});
		
		// Started after the dialog is shown, so the dialog is visible while the device is queried.
		new SensorSettingRefreshThread(this).start();
	}
}
