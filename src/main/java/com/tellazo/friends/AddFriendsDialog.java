/*
 * Shows a dialog where the user types a friend's account name, checks the name locally, and sends
 * a friend-add request to AppConfig.serverIp on port 8888. onClick runs the checks in order: the
 * length in UTF-8 bytes, then not the user's own account, then not already in Data.friends. Only
 * when all pass does it store friendName, show a loading dialog and call sendAddRequest. The
 * server reply goes to addCallback, which is built with this dialog, as is handler.
 */
package com.tellazo.friends;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;
import com.tellazo.util.TipsToast;

import java.io.UnsupportedEncodingException;

public class AddFriendsDialog extends Dialog implements View.OnClickListener{
	private Context context;
	/**
	 * Static, so one TipsToast is shared by every instance and keeps the context of the first
	 * dialog that created it.
	 */
	private static TipsToast toast;
	LoadingDialog loadingDialog;
	private TextView sureButton,cancelButton;
	private EditText nameInput;
	String tag="DialogAddFriends";
	String friendName;
	TcpListener addCallback=new FriendAddCallback(this);
	@SuppressLint("HandlerLeak")
	Handler handler=new FriendAddHandler(this);
	
	public AddFriendsDialog(Context context, int theme){
        super(context, theme);
        this.context=context;
    }
	
	/**
	 * Reads friendName, so it must run after onClick has assigned and checked it.
	 */
	private void sendAddRequest(){
		String strRequest=CloudMessageCodec.buildFriendAdd(AppConfig.account, friendName);
		TcpClient client=new TcpClient(strRequest);
		client.connectAsync(AppConfig.serverIp, 8888, addCallback);
	}
	
	
	/**
	 * Reuses the shared toast when one exists and cancels it first only below SDK 14. Icon and
	 * text are set after show, so they update the toast already on screen.
	 */
	final void showToast(int icon,String message){
		if(toast!=null){
			if (Build.VERSION.SDK_INT < 14) { 
				toast.cancel() ;
			}
			
		}else{
			toast=TipsToast.createTips(context, message, Toast.LENGTH_SHORT);
		}
		
		toast.show();
		toast.setIcon(icon);
		toast.setText(message);
	}
	
	
	/**
	 * Exact, case-sensitive match on each friend's account; an empty Data.friends gives false, but
	 * a null one would throw.
	 */
	private boolean isAlreadyFriend(String name){
		boolean bAlreadyFriend=false;
		for(int i=0;i<Data.friends.size();i++){
			if(Data.friends.get(i).getAccount().equals(name)){
				bAlreadyFriend=true;
				break;
			}
		}
		return bAlreadyFriend;
	}
	
	
	@Override
	public void onClick(View view){
		switch(view.getId()){
		case R.id.add_friends_cancel:
			this.dismiss();
			break;
		case R.id.add_friends_sure:
			friendName=nameInput.getText().toString();
			try {
				// The limit counts UTF-8 bytes, not characters: "abcd" is 4 bytes and passes,
				// "abc" is 3 and fails, and two Chinese characters take 6 bytes and pass.
				// getText().toString() does not return null.
				if(friendName!=null&&friendName.getBytes("utf-8").length>=4&&friendName.getBytes("utf-8").length<=18){
					if(friendName.equals(AppConfig.account)){
						Toast.makeText(context, "您不能添加自己为好友！", Toast.LENGTH_SHORT).show();
						return;
					}else if(isAlreadyFriend(friendName)){
						Toast.makeText(context, "该用户已经是您的好友！", Toast.LENGTH_SHORT).show();
						return;
					}
					loadingDialog=new LoadingDialog(context, "正在发送请求");
					loadingDialog.show();
					loadingDialog.setOnKeyListener(new DismissOnKeyListener(this));
					sendAddRequest();
				}else{
					Toast.makeText(context, "不合理的好友账户名！", Toast.LENGTH_SHORT).show();
				}
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected to run.
				e.printStackTrace();
			}
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must be found after setContentView; onClick depends on nameInput being set
		// here.
		setContentView(R.layout.dialog_add_friends);
		sureButton=(TextView) findViewById(R.id.add_friends_sure);
		cancelButton=(TextView) findViewById(R.id.add_friends_cancel);
		nameInput=(EditText) findViewById(R.id.add_friends_name);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

}
