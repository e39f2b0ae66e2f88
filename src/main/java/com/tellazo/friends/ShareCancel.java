/*
 * Activity for one device, chosen by the "position" extra as an index into Data.devices. The
 * confirm button opens an AlertDialog whose positive and negative listeners get this activity.
 * cancelShare sends a device-delete message with the device's name to AppConfig.serverIp on port
 * 8888, and the reply goes to cancelCallback.
 */
package com.tellazo.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

public class ShareCancel extends Activity implements View.OnClickListener{
	private View backButton;
	private TextView sureButton;
	/**
	 * Index into Data.devices; it must still be in range when cancelShare runs.
	 */
	int position;
	String tag="ShareCancel";
	TcpListener cancelCallback=new ShareCancelCallback(this);
	Handler handler=new ShareCancelHandler(this);
	private AlertDialog confirmDialog;
	
	private void initViews(){
		backButton=findViewById(R.id.share_cancel_back);
		sureButton=(TextView) findViewById(R.id.share_cancel_sure);
	}
	private void bindListeners(){
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}
	
	private void showConfirmDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage("确认删除该设备吗？")
		.setPositiveButton(R.string.make_sure,new ShareCancelConfirmListener(this))
		.setNegativeButton(R.string.cancel_, new DismissNoOpListener(this));
		confirmDialog=builder.create();
		confirmDialog.show();
	}
	
	
	
	void cancelShare(){
		// Sends the device's name, not its address, together with the user's account.
		String strRequest=CloudMessageCodec.buildIpcDelete(AppConfig.account, Data.devices.get(position).getName());
		TcpClient client=new TcpClient(strRequest);
		Log.i(tag, "strRequest========="+strRequest);
		client.connectAsync(AppConfig.serverIp, 8888,cancelCallback);
	}
	
	
	
	
	@Override
	public void onClick(View view){
		switch(view.getId()){
		case R.id.share_cancel_back:
			finish();
			break;
		case R.id.share_cancel_sure:
			showConfirmDialog();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_cancel);
		Log.i(tag, "=====onCreate()");
		// getExtras() must not be null, so the activity has to be started with extras; if the
		// "position" key is absent, getInt gives 0 and the first device is used.
		position=getIntent().getExtras().getInt("position");
		Log.i(tag, "position========="+position);
		initViews();
		bindListeners();
	}
	
	
}
