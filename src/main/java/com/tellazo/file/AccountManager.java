/*
 * Shows the signed-in account and name and lets the user open the nickname dialog, the relation
 * tags screen, a version check, password recovery or sign-out. On creation it registers a receiver
 * for the relation-refresh broadcast, shows a loading dialog and sends a user-info request over
 * TCP; the response goes to the listener and handler fields built around this activity. The
 * version check reads the installed version and then fetches the server's version.xml on a
 * background thread, which parseVersionXml can turn into a number. The receiver registered in
 * onCreate must stay paired with the unregister call in onDestroy.
 */
package com.tellazo.file;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.GetBackPassword;
import com.tellazo.JNI;
import com.tellazo.SignInActivity;
import com.tellazo.util.VersionCodes;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.PreferenceUtil;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AccountManager extends Activity implements OnClickListener{
	
	String TAG = "AccountManager";
	private View backView;
	/**
	 * Starts empty; whatever it holds when the relation row is tapped is passed to
	 * TagShipsActivity as the "relation" extra.
	 */
	String relation = "";
	private View nicknameRow;
	private View relationRow;
	private View updateRow;
	private View passwordRow;
	private View signOutRow;
	private TextView accountText;
	TextView nameText;
	TextView shipText;
	LoadingDialog loadingDialog;
	/**
	 * Shared by the user-info load and the version check; the back key nulls it, so code reaching
	 * it later may find null.
	 */
	LoadingDialog progressDialog;
	AlertDialog alertDialog;
	
	String versionName = "";
	
	/**
	 * The receiver, TCP listener and handler are each built with this activity, so they can reach
	 * its package-visible fields and methods.
	 */
	public BroadcastReceiver receiver = new RelationRefreshReceiver(this);
	private TcpListener responseListener = new RelationListener(this);
	Handler handler = new AccountHandler(this);
	final void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	private void checkUpdate() {
		// Name is read first; loadVersionCode is the step that starts the network fetch.
		loadVersionName();
		loadVersionCode();
	}
		
	// 获取版本名称
	
	private void loadVersionName() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
			// A null or empty version name becomes ""; if the package lookup fails, versionName
			// keeps its previous value.
			if (versionName != null && versionName.length() > 0) {
				
			}
			else {
				versionName = "";
			}
		}
		catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	    // 获取版本号
		private void loadVersionCode() {
			try {
				PackageManager manager = this.getPackageManager();
				PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
				// Stored in a shared static field so code outside this activity can read the
				// installed code.
				VersionCodes.installed = info.versionCode;
				
				// Inside the try, so the fetch only starts when the package lookup succeeded.
				fetchVersionXml("http://" + AppConfig.serverIp + "/apk/version.xml");
				
			}
			catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	
		private void fetchVersionXml(String xmlurl){
			// The network work runs on a new thread, keeping it off the UI thread.
			new Thread(new VersionFetchTask(this, xmlurl)).start();
	    }

	    
	    /** 
	     * 解析服务器上存储的版本信息 xml，返回其中的版本号
	     */  
	    
	    public int parseVersionXml(String versionXml) {
	    	// Returns 0 if no version tag is read; an exception stops parsing and returns whatever
	    	// version was read so far.
	    	int version = 0;
	        int eventType = 0; 
	    	try {
	    		XmlPullParser parser = Xml.newPullParser();
	    		StringReader xml = new StringReader(versionXml);
	        	parser.setInput(xml);
	        	eventType = parser.getEventType();
	            while (eventType != XmlPullParser.END_DOCUMENT) {  
	                switch (eventType) { 
	                    case XmlPullParser.START_TAG:  
	                        String tagName = parser.getName();
	                        Log.d("", "====XmlPullParser.START_TAG=== tagName: "+tagName); 
	                    	if (tagName.equals("version")) {  
	                            // nextText reads the element's text, so "<version>12</version>"
	                            // yields 12; text that is not an integer throws
	                            // NumberFormatException, caught below, and a later version tag
	                            // overrides an earlier one.
	                            version = Integer.parseInt(parser.nextText());  
	                        } 
	                    	if (tagName.equals("versionname")) {  // 版本名称
	                    		String vname = parser.nextText();
	                    		// The version name is not returned but stored in preferences under
	                    		// "key_versionname".
	                    		PreferenceUtil.putString(getApplicationContext(), "key_versionname", vname);
	                        } 
	                        break;
	                    default:
	                        break;
	                } // end of switch  
	                eventType = parser.next();  
	            } // end of while
	        } 
	    	catch (XmlPullParserException e) {
	    		e.printStackTrace();
			}
	    	catch (IOException e) {
	        	e.printStackTrace();  
	        }  
	    	catch (NumberFormatException e) {
	        	e.printStackTrace();
	        }
	        return version;  
	    }  
	    
	 private void initViews() {
		backView = findViewById(R.id.account_manager_reback);
		nicknameRow = findViewById(R.id.account_linear2);
		relationRow = findViewById(R.id.account_linear3);
		updateRow = findViewById(R.id.account_linear4);
		passwordRow = findViewById(R.id.account_linear5);
		signOutRow = findViewById(R.id.account_linear6);
		accountText = (TextView) findViewById(R.id.account_account);
		nameText = (TextView) findViewById(R.id.account_name);
		shipText = (TextView) findViewById(R.id.account_ship);
		// Both texts come from static AppConfig values set elsewhere, not from the server reply.
		accountText.setText(AppConfig.account);
		nameText.setText(AppConfig.fullName);
	}

	private void bindClickListeners() {
		backView.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);
		relationRow.setOnClickListener(this);
		updateRow.setOnClickListener(this);
		passwordRow.setOnClickListener(this);
		signOutRow.setOnClickListener(this);
	}

	private void requestAccountInfo() {
		// The request is built for AppConfig.userId and sent to the server on fixed port 8888; the
		// reply arrives asynchronously at responseListener.
		String strRequest = CloudMessageCodec.buildGetUserInfo(AppConfig.userId);
		Log.i(TAG, "strRequest1=" + strRequest);
		TcpClient tClient = new TcpClient(strRequest);
		tClient.connectAsync(AppConfig.serverIp, 8888, responseListener);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_manager_reback:
			AccountManager.this.finish();
			break;
		case R.id.account_linear2:
		    // The dialog cannot be cancelled by back or outside touch, so it closes only through
		    // its own controls; the entered text goes to TextResultListener.
		    UserNameDialog dialog = new UserNameDialog(AccountManager.this,R.style.dialog, new TextResultListener(this));
			dialog.setCancelable(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			dialog.show();
			break;
		case R.id.account_linear3:
			Intent intent = new Intent();
			intent.putExtra("relation", relation);
			intent.setClass(AccountManager.this, TagShipsActivity.class);
			startActivity(intent);
			break;
		case R.id.account_linear4:
		// Replaces any earlier progressDialog reference before the version check starts.
		progressDialog = new LoadingDialog(AccountManager.this, "正在获取版本信息...");
        progressDialog.show();
        progressDialog.setOnKeyListener(new OnKeyListener() {
			
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back dismisses the dialog and clears the field; returning false leaves the key
				// event to default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				return false;
			}
		});
			checkUpdate();
			break;
		case R.id.account_linear5:
			Intent intent2 = new Intent();
			intent2.setClass(AccountManager.this, GetBackPassword.class);
			startActivity(intent2);
			break;
		case R.id.account_linear6:
			// Sign-out disconnects every device's P2P handle and marks it -1, then starts
			// SignInActivity with NEW_TASK and CLEAR_TASK so this task's activities are removed.
			for (int i = 0; i < Data.devices.size(); i++) {
				JNI.P2PDisconnect(Data.devices.get(i).getP2pHandle());
	    	    Data.devices.get(i).setP2pHandle(-1);
			}
		    Intent intent1 = new Intent();
		    intent1.setClass(AccountManager.this, SignInActivity.class);
		    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        startActivity(intent1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_manager);
		Log.i(TAG,"=====onCreate()");
		initViews();
		bindClickListeners();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tellazo.action.refresh_relation_ship");
		// API 33起应用内广播的接收器要注明不导出(targetSdk 34未注明会抛出SecurityException)
		if (Build.VERSION.SDK_INT >= 33)
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, filter);
		// The dialog is shown before the request is sent, so it is visible while the reply is
		// pending.
		progressDialog = new LoadingDialog(AccountManager.this,"正在获取用户信息");
        progressDialog.show();
        progressDialog.setOnKeyListener(new OnKeyListener() {
			
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				return false;
			}
		});
        requestAccountInfo();
	}

	@Override
	protected void onDestroy() {
		// Must match the registerReceiver call in onCreate; unregistering a receiver that was not
		// registered throws IllegalArgumentException.
		unregisterReceiver(receiver);
		super.onDestroy();
		
	}
	

}
