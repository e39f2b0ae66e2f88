/*
 * Activity where the user picks which of their own devices, those whose server address is "1", to
 * share with the friend given in the "friend" extra. onCreate builds one group with a G_CB flag
 * and one child per own device with a C_CB flag, then shows a loading dialog and queries the
 * current sharing through loadCallback. The sure button shows another loading dialog and calls
 * submitShare, which sends the checked device names joined by "/" to submitCallback. Checkbox
 * state lives only in the groupData and childData maps.
 */
package com.tellazo.friends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSetting extends Activity implements View.OnClickListener{
	String tag="ShareSetting";
	private TextView tipsText;
	private View backButton,sureButton;
	ExpandableListView listView;
	String selectedDevices;
	ShareSettingAdapter adapter;
	/**
	 * groupNames, childNames, groupData and childData run in parallel: index 0 is the single
	 * group, and child j has its label in childNames and its C_CB flag in childData.
	 */
	List<String> groupNames=new ArrayList<String>(); //store group item names
	List<List<String>> childNames=new ArrayList<List<String>>();
	List<Map<String,Object>> groupData=new ArrayList<Map<String,Object>>();
	List<List<Map<String,Object>>> childData=new ArrayList<List<Map<String,Object>>>();
	LoadingDialog loadingDialog;
	
	
	@SuppressLint("HandlerLeak")
	Handler handler=new ShareSettingHandler(this);
	private TcpListener loadCallback=new ShareSettingQueryListener(this);
	private TcpListener submitCallback=new ShareSettingSendListener(this);
	/**
	 * Set in onCreate before initViews, which puts it into the tips text.
	 */
	private String friendAccount;
	
	
	private void initViews(){
		backButton=findViewById(R.id.share_settings_back);
		sureButton=findViewById(R.id.share_settings_sure);
		tipsText=(TextView) findViewById(R.id.share_settings_tips);
		tipsText.setText("请分配以下列表中的设备给好友("+friendAccount+")");
		listView=(ExpandableListView) findViewById(R.id.share_setting_listview);
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		listView.setOnGroupClickListener(new ShareSettingGroupClickListener(this));
	}
	
	/**
	 * Asks the server which devices are shared with friendAccount; the reply goes to loadCallback.
	 */
	private void loadSettings(){
		String strRequest=CloudMessageCodec.buildFriendIpc(AppConfig.account,friendAccount);
		TcpClient client=new TcpClient(strRequest);
		client.connectAsync(AppConfig.serverIp, 8888, loadCallback);
	}
	private void submitShare(){
		
		String strShared="";
		// Only group 0 exists, so only its children are read. Child j is the j-th own device
		// (server address "1"), as built in onCreate; each checked one adds "/" plus its name: if
		// the names a and c are checked, the result is "/a/c".
		for(int i=0,j=0;i<Data.devices.size();i++){
			// Because of &&, j advances only for own devices, which keeps it in step with the
			// child order. If Data.devices changes between onCreate and submit, j points at the
			// wrong child or runs past the list.
			if(Data.devices.get(i).getServerAddress().equals("1")&&(Boolean)childData.get(0).get(j++).get("C_CB")){
				strShared+="/"+Data.devices.get(i).getName();
			}
		}

		String strRequest;
		// substring(1) drops the leading "/", so "/a/c" becomes "a/c". With nothing checked, the
		// device field is an empty string.
		if(!strShared.equals("")){
			strRequest=CloudMessageCodec.buildFriendShare(AppConfig.account,friendAccount,strShared.substring(1));
		}else{
			strRequest=CloudMessageCodec.buildFriendShare(AppConfig.account,friendAccount,"");
		}
		Log.i(tag, "strRequest= "+strRequest);
		TcpClient client=new TcpClient(strRequest);
		client.connectAsync(AppConfig.serverIp, 8888, submitCallback);
		
	}

	@Override
	public void onClick(View view){
		switch(view.getId()){
		case R.id.share_settings_back:
			finish();
			break;
		case R.id.share_settings_sure:
			// A new dialog is made on each click and replaces the field, so later key listeners
			// see only the newest one.
			loadingDialog=new LoadingDialog(this, "正在分享");
			loadingDialog.setOnKeyListener(new ShareSettingDialogKeyListener(this));
			loadingDialog.show();
			submitShare();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_settings);
		Log.i(tag, "=====onCreate");
		// getExtras() must not be null; if "friend" is absent, friendAccount is null and shows as
		// "null" in the tips text.
		friendAccount=this.getIntent().getExtras().getString("friend");
		groupNames.add("全部设备");
		// Runs once, because only one group name is added.
		for(int i=0;i<groupNames.size();i++){
			Map map=new HashMap();
			map.put("G_CB", false);
			groupData.add(map);
			List childNameItem=new ArrayList();
			List childDataItem=new ArrayList();
			for(int j=0;j<Data.devices.size();j++){
				// getServerAddress() must not be null for any device, or equals throws.
				if(Data.devices.get(j).getServerAddress().equals("1")){
					childNameItem.add(Data.devices.get(j).getAddress());
					Map map2=new HashMap();
					map2.put("C_CB", false);
					childDataItem.add(map2);
				}
			}
			childNames.add(childNameItem);
			childData.add(childDataItem);
		}
		initViews();
		adapter=new ShareSettingAdapter(this, this);
		if(adapter!=null){
			listView.setAdapter(adapter);
			// The single group is expanded at start, so every device's checkbox is visible.
			listView.expandGroup(0);
		}
		loadingDialog=new LoadingDialog(this,"正在获取分享信息");
		loadingDialog.show();
		loadingDialog.setOnKeyListener(new ShareSettingProgressKeyListener(this));
		// Sent after the dialog is shown, so the dialog is already visible while the request runs.
		loadSettings();
	}

}
