/*
 * Takes a Wi-Fi password for a device and sends it, with the network name and the extra "dec"
 * value, as one command over the native P2P link. The device list index, network name and "dec"
 * value come from the intent in onCreate. The confirm click starts a worker thread that runs
 * connectWifi, and connectWifi reports back through the handler with message 1 or 2. An empty
 * password posts message 3 and sends nothing. showToast shows a feedback tip.
 */
package com.tellazo.peizhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.Data;
import com.tellazo.JNI;
import com.tellazo.util.TipsToast;

public class NetworkConfigWifiPassword extends Activity implements View.OnClickListener{
	private View backButton;											//返回按钮
	
	private Button sureButton;											//连接按钮
	private EditText passwordEdit;										//输入密码编辑框
	/**
	 * Copied from the launching intent's extras in onCreate and placed unchanged into the command
	 * that connectWifi builds.
	 */
	private String ssid,dec;
	private String wifiNameLabel;
	String setOkTip,setErrorTip,inputPwdTip;
	
	/**
	 * Static, so one TipsToast is created on first use and then reused by every instance of this
	 * screen.
	 */
	private static TipsToast toast;	      								//提示组件
	
	private int position;												//位置
	private TextView infoText;
	
	//用于处理界面消息：1 设置成功，2 设置失败，3 未输入密码
	@SuppressLint("HandlerLeak") 
	private Handler handler = new WifiPasswordHandler(this);
	
	//关联界面组件
	private void initViews(){
		sureButton = (Button) findViewById(R.id.btn_sure);
		backButton = findViewById(R.id.wifi_password_back);
		passwordEdit = (EditText) findViewById(R.id.wifi_password);
		
		wifiNameLabel = getString(R.string.Wifi_Psw_label_WifiName);			//ssid label名
		setOkTip = getString(R.string.Wifi_Psw_tips_SetOK);						//设置密码成功
		setErrorTip = getString(R.string.Wifi_Psw_tips_SetERROR);				//设置密码失败
		inputPwdTip = getString(R.string.Wifi_Psw_tips_InputPwd);				//请输入密码
		
		infoText = (TextView) findViewById(R.id.textview);
		infoText.setText("您已选择  " + ssid + "  进行wifi配置");
	}

	//提示信息函数
	final void showToast(int icon, String message){    
	    if (toast == null) {       
	        toast = TipsToast.createTips(getApplication().getBaseContext(), message, Toast.LENGTH_SHORT);       
	    } else {         
	        //android 4.0 以下先取消上一条提示
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {			
	            toast.cancel();       
	        }
	    }

	    toast.show();
	    toast.setIcon(icon);
        toast.setText(message);
	}
		
	//绑定事件监听器
	private void bindListeners(){
		sureButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	private void connectWifi(){
		Log.i("Wifi_Psw", "--> connectWifi()");
		
		// Reads the field again on the worker thread instead of reusing the value checked in
		// onClick.
		password = passwordEdit.getText().toString();
		
		//构造命令
		String temp = "0022" + ssid + "#" + dec + "#" + password;
		int len = temp.length();
		String length = String.format("%04d", len);
		String msgstring = "$" + length + temp;
		
		// position must be a valid index into Data.devices.
		String reply = JNI.cmdFromP2P(Data.devices.get(position).getP2pHandle(), 1, msgstring, msgstring.length()); 
		
		System.out.println("reply= " + reply);
		// "0001" anywhere in the reply counts as success; a null reply or any other text posts
		// failure.
		if (reply != null && reply.contains("0001")) {		//命令发送成功
			handler.sendMessage(handler.obtainMessage(1));
		}else {
			handler.sendMessage(handler.obtainMessage(2));
		}
	}

	private String password;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// An empty field posts message 3 and never contacts the device.
			password = passwordEdit.getText().toString();
			if(password.equals("") || password == null){
				handler.sendMessage(handler.obtainMessage(3));
			}else{					
				// The native call runs off the main thread, and its outcome returns only through
				// the handler.
				new Thread(this::connectWifi).start();
			}
			break;
		case R.id.wifi_password_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peizhi_network_config_wifi_password);
		
		Log.i("Wifi_Psw", "=====onCreate()");
		
		// Requires extras; a missing "ssid" or "dec" gives null, which concatenation writes as
		// "null", and a missing "position" gives 0.
		Bundle extras = getIntent().getExtras();
		ssid = extras.getString("ssid");
		dec = extras.getString("dec");
		position = extras.getInt("position");			//查找handle所需
		
		//初始化界面组件
		initViews();
		//绑定事件监听器
		bindListeners();
	}
}
