package com.tellazo.friends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

/**
 * Lists the pending requests in Data.friendShares and lets the user allow or deny one.
 */
public class ShareRequest extends Activity{
	String tag="ShareRequest";
	private View backButton;
	private ListView listView;
	private ShareRequestAdapter adapter;
	private AlertDialog requestDialog;
	
	TcpListener responseCallback=new ShareRequestListener(this);
	/**
	 * sendResponse sends whatever these hold, so set them before it runs.
	 */
	String friendAccount,answer,deviceAccount;
	LoadingDialog progressDialog;
	@SuppressLint("HandlerLeak")
	Handler handler=new ShareRequestHandler(this);
	
	
	
	private void initViews(){
		backButton=findViewById(R.id.share_request_back);
		backButton.setOnClickListener(new ShareRequestCloseListener(this));
		listView=(ListView) findViewById(R.id.share_request_listview);
	}
	
	
	final void loadRequests(){
		// Data.friendShares must be non-null here, because this log line reads its size before
		// the check below.
		Log.i(tag, "Data.shareList.size()= "+Data.friendShares.size());
		if(Data.friendShares!=null&&Data.friendShares.size()>=0){
			adapter=new ShareRequestAdapter(this, this);
			listView.setAdapter(adapter);
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
		}
		
	}
	
	
	final void showAcceptDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		// Three choices, allow, deny and back; each is handled by the listener passed in.
		builder.setMessage("是否同意该用户的分享请求？").
		setPositiveButton("同意", new ShareRequestAllowListener(this))
		.setNeutralButton("拒绝", new ShareRequestDenyListener(this))
		.setNegativeButton("返回", new ShareRequestNoopListener(this));
		requestDialog=builder.create();
		requestDialog.show();
	}
	final void sendResponse(){
		// The message is built from the current field values; nothing here checks them for null.
		// The builder takes the device id before the answer: deviceAccount is the id, answer is
		// "1" or "-1".
		String strShare=CloudMessageCodec.buildShareIpcConfirm(AppConfig.account, friendAccount, deviceAccount, answer);
		Log.i(tag, "strShare= "+strShare);
		TcpClient client=new TcpClient(strShare);
		client.connectAsync(AppConfig.serverIp, 8888, responseCallback);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_video_request);
		Log.i(tag, "=====onCreate");
		initViews();
		loadRequests();
	}
}
