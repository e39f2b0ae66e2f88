/*
 * Activity that shows which friends a device, Data.devices at the "position" extra, is shared
 * with. onCreate starts an empty shareList, binds the adapter, shows a loading dialog and sends
 * the shared-to query, whose reply goes to loadCallback. Cancelling a row goes from
 * CancelShareClickListener to CancelShareConfirmListener and then to cancelShare, whose reply goes
 * to cancelCallback. The dialogs and cancelFriend are package-private so those listeners can set
 * and dismiss them.
 */
package com.tellazo.friends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

import java.util.ArrayList;

public class ShareList extends Activity{
	String tag="ShareList";
	private int position;
	private TextView tipsText;
	private View backButton;
	LoadingDialog loadingDialog,cancelLoadingDialog;
	private ListView listView;
	String cancelFriend;
	ShareListAdapter adapter;
	/**
	 * Raw list whose elements the adapter and listeners cast to ShareItem, so only ShareItem
	 * objects may be put in it.
	 */
	ArrayList shareList;
	TcpListener loadCallback=new ShareListLoadCallback(this);
	@SuppressLint("HandlerLeak")
	Handler handler=new ShareListHandler(this);
	TcpListener cancelCallback=new ShareRemoveCallback(this);
	AlertDialog cancelDialog;
	
	private void initViews(){
		backButton=findViewById(R.id.share_list_back);
		backButton.setOnClickListener(new ShareListBackListener(this));
		tipsText=(TextView) findViewById(R.id.share_list_tips);
		// Reads Data.devices at position, so onCreate must set position before calling initViews.
		tipsText.setText("设备 "+Data.devices.get(position).getAddress()+" 的分享信息:");
		listView=(ListView) findViewById(R.id.share_list_listview);
		adapter=new ShareListAdapter(this, this);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
	}
	
	
	
	/**
	 * friendName is the account of the row being cancelled; the device is always the one at
	 * position.
	 */
	final void cancelShare(String friendName){
		String strRequest=CloudMessageCodec.buildCancelFriendShare(AppConfig.account, friendName, Data.devices.get(position).getName());
		Log.i(tag, "strRequest=== "+strRequest);
		TcpClient client=new TcpClient(strRequest);
		client.connectAsync(AppConfig.serverIp, 8888, cancelCallback);
	}
	
	
	
	private void loadShares(){
		String strRequest=CloudMessageCodec.buildSharedIpcTo(AppConfig.account, Data.devices.get(position).getName());
		Log.i(tag, "strRequest=== "+strRequest);
		TcpClient client=new TcpClient(strRequest);
		client.connectAsync(AppConfig.serverIp, 8888, loadCallback);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_list);
		Log.i(tag, "=====onCreate");
		position=this.getIntent().getExtras().getInt("position");
		// Created before initViews, so the adapter starts with zero rows instead of reading a null
		// list.
		shareList=new ArrayList();
		initViews();
		loadingDialog=new LoadingDialog(this,"正在获取分享信息");
		// The key listener is attached before show, so a key pressed during loading dismisses the
		// dialog.
		loadingDialog.setOnKeyListener(new ShareListKeyListener(this));
		loadingDialog.show();
		loadShares();
	}
}
