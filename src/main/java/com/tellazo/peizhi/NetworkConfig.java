/*
 * Lists Wi‑Fi entries for one device's network settings. onCreate reads the device position, loads
 * the texts, starts wifiCheckRunnable on a new thread and shows a non-cancelable checking dialog.
 * refreshWifiList rebuilds the list adapter from wifiItems. messageHandler and the other helpers
 * each receive this activity.
 */
package com.tellazo.peizhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.util.TipsToast;

import java.util.ArrayList;

/*
 * 网络配置页面
 * 对应布局文件：res/layout/peizhi_network_config.xml
 */
public class NetworkConfig extends Activity {
 	private TextView wifiNameView; // 设备连接的Wifi热点名
 	private ListView wifiList;
 	private WifiListAdapter wifiAdapter;
 	private View backView;
 	/**
 	 * Raw ArrayList; refreshWifiList reads it and hands it to a new adapter.
 	 */
 	ArrayList wifiItems = new ArrayList(); // 用作保存wifi列表
 	
 	/**
 	 * 对应的元素在第几个设备中，从onCreate方法的intent传入
 	 */
 	int devicePosition; 
 	
 	ProgressDialog checkDialog;
 	Runnable wifiCheckRunnable=new NetworkConfigFetcher(this);
 	@SuppressLint("HandlerLeak") 
 	Handler messageHandler = new NetworkConfigHandler(this);
 	private TipsToast toast;

 	private String mentionText;
 	private String checkingText;
 	String networkErrorText;
 	String getErrText;
 	String checkingHint;
   /**
     *  检查网络
     */
 		private synchronized void checkWifi(){
 		// Each call starts one more thread running the same wifiCheckRunnable instance.
 		Log.i("NetConfig", "--> checkWifi()");
 		new Thread(wifiCheckRunnable).start();
 	}
 	
 	   /**
 	    * Unlike the toast in FirmwareUpdate, this one belongs to the instance and is built from
 	    * the activity context with LENGTH_LONG; below API 14 it is cancelled before being shown
 	    * again.
 	    */
 	   final void showToast(int icon, String tipsMessage){
 	        if(toast == null) {
 	        	toast = TipsToast.createTips(this, tipsMessage, Toast.LENGTH_LONG);
 	        } else {
 	        	if(android.os.Build.VERSION.SDK_INT < 14){
 	        		toast.cancel();
 	        	}
 	        }
 	        toast.show();
 			toast.setIcon(icon);
 	        toast.setText(tipsMessage);
 	    }
 	
   /**
     *  刷新wifi列表
     */
 	final void refreshWifiList(){
 		//=====↓===========初始化wifi列表==========↓=====
  			 if(wifiItems!=null && wifiItems.size()>0){
  			  // A null or empty list leaves the previous adapter in place; otherwise a fresh
  			  // adapter replaces it, so the following notifyDataSetChanged only repeats what
  			  // setAdapter already triggers.
  			  wifiAdapter = new WifiListAdapter(getApplicationContext(), wifiItems, devicePosition);
  		      wifiList.setAdapter(wifiAdapter);
  		      if(wifiAdapter != null)
  		      {
  		      	wifiAdapter.notifyDataSetChanged();
  		      }
  		 }
 	}
 		
 	@Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.peizhi_network_config);
       Log.i("NetConfig", "=====onCreate");
       Bundle ext = getIntent().getExtras();
       devicePosition = ext.getInt("position");
       Log.i("NetConfig", "=====position = "+devicePosition);
       backView = findViewById(R.id.netconfig_back);
       backView.setOnClickListener(new NetworkConfigFinishClickListener(this));
       	mentionText = getString(R.string.NetConfig_xml_Mention);  
       	checkingText = getString(R.string.NetConfig_xml_IsCheckingWifi);
       	networkErrorText = getString(R.string.tips_networkConnectError);
       	getErrText = getString(R.string.NetConfig_xml_GetErr);
       	
       	// Same resource as checkingText.
       	checkingHint = getString(R.string.NetConfig_xml_IsCheckingWifi);
       	
       
//=====↓===========初始化界面==========↓=====
       wifiList = (ListView)findViewById(R.id.roster_listView);
       wifiNameView = (TextView) findViewById(R.id.peizhi_network_wifiname);

        // The check thread starts before checkDialog is assigned, so checkDialog is still null for
        // a short time after the thread begins.
        checkWifi();
        // Indeterminate and non-cancelable, so only code can close it, and the cancel listener
        // fires only on a cancel call made from code.
        checkDialog = ProgressDialog.show(this, mentionText,  
        		checkingText, true, false);
        checkDialog.setCanceledOnTouchOutside(false);
        checkDialog.setOnCancelListener(new NetworkConfigCancelListener(this));
   }



}
