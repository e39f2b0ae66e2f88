/*
 * Activity that lists Data.friends and lets the user add, accept, reject or delete friends. Each
 * action sends one message to AppConfig.serverIp on port 8888 through a new TcpClient, and the
 * reply goes to that action's own TcpListener. acceptFriend, rejectFriend and deleteFriend all
 * target friendAccount, which must be set before they are called. onResume redraws the list and
 * then posts a message to handler.
 */
package com.tellazo.friends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

public class FriendsManager extends Activity implements View.OnClickListener{
	private View backButton,addButton;
	private ListView friendsListView;
	
	String tag="FriendsManager";
	TcpListener friendsCallback=new FriendListCallback(this);
	TcpListener acceptCallback=new FriendRequestCallback(this);
	TcpListener rejectCallback=new FriendRejectCallback(this);
	TcpListener deleteCallback=new FriendDeleteCallback(this);
	FriendsAdapter adapter;
	/**
	 * Static, so it is shared by every instance: true from onResume until onStop.
	 */
	static boolean resumed=false;
	String friendAccount;
	@SuppressLint("HandlerLeak")
	Handler handler=new FriendsManagerHandler(this);
	
	
	private void initViews(){
		backButton=findViewById(R.id.friends_manager_back);
		addButton=findViewById(R.id.friends_manager_add);
		friendsListView=(ListView) findViewById(R.id.friends_manager_listview);
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}
	
	/**
	 * Builds a fresh adapter on each call. An empty Data.friends still gets an adapter with no
	 * rows; only a null list skips the update.
	 */
	final void refreshList(){
		if(Data.friends!=null&&Data.friends.size()>=0){
			adapter = new FriendsAdapter(this, this, Data.friends);
			friendsListView.setAdapter(adapter);
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}

		}
	}
	
	
	final void acceptFriend(){
		// Accept and reject send the same confirm message and differ only in the answer: "1" here
		// and "-1" in rejectFriend.
		String strRequest=CloudMessageCodec.buildFriendConfirm(AppConfig.account, friendAccount, "1");
		TcpClient client=new TcpClient(strRequest);
		client.connectAsync(AppConfig.serverIp, 8888, acceptCallback);
	}
	final void rejectFriend(){
		String strRequest=CloudMessageCodec.buildFriendConfirm(AppConfig.account, friendAccount, "-1");
		TcpClient client=new TcpClient(strRequest);
		client.connectAsync(AppConfig.serverIp, 8888, rejectCallback);
	}
	final void deleteFriend(){
		String strRequest=CloudMessageCodec.buildFriendDelete(AppConfig.account, friendAccount);
		TcpClient client=new TcpClient(strRequest);
		client.connectAsync(AppConfig.serverIp, 8888, deleteCallback);
	}
	
	
	void loadFriends(){
		// Reloads friends by sending the login message with the stored account and password; the
		// reply goes to friendsCallback.
		String strRequest=CloudMessageCodec.buildLogin(AppConfig.account, AppConfig.password);
		TcpClient client=new TcpClient(strRequest);
		client.connectAsync(AppConfig.serverIp, 8888, friendsCallback);
	}
	
	
	
	@Override
	public void onClick(View view){
		switch(view.getId()){
		case R.id.friends_manager_back:
			finish();
			break;
		case R.id.friends_manager_add:
			AddFriendsDialog dialog=new AddFriendsDialog(this,R.style.dialog);
			// Not cancelable, so the back key and touches outside don't close the dialog; only its
			// own cancel button dismisses it.
			dialog.setCancelable(false);
			dialog.show();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_manager);
		Log.i(tag, "=====onCreate");
		initViews();
		bindListeners();
	}
	
	
	
	@Override
	public void onResume(){
		Log.i(tag, "=====onResume");
		resumed=true;
		refreshList();
		// Posts message 10 to handler rather than handling it inline, so it runs after onResume
		// returns and after refreshList has set the adapter.
		handler.sendMessage(handler.obtainMessage(10));
		
		super.onResume();
	}
	
	@Override
	public void onStop(){
		Log.i(tag,"=====onStop");
		resumed=false;
		super.onStop();
	}
	
	
}
