/*
 * Shows a device's current and available firmware versions and lets the user start an upgrade.
 * onCreate loads views and tip strings, shows a waiting dialog, prebuilds the confirm and progress
 * dialogs, then starts the version check. That check runs both on a worker thread with
 * versionFetcher and through a direct fetchVersion call, whose reply goes to versionReplyListener.
 * The upgrade button compares currentVersion with newVersion and opens the confirm dialog only
 * when the new one sorts higher. The helper objects each receive this activity, and the device is
 * picked from Data.devices by devicePosition.
 */
package com.tellazo.peizhi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.JNI;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;
import com.tellazo.util.TipsToast;
import com.tellazo.util.CountDownDialog;

import java.util.Timer;
import java.util.TimerTask;

// 固件升级页面
public class FirmwareUpdate extends Activity implements View.OnClickListener{
	private View  backView;
	/**
	 * 显示当前版本的文本框
	 */
	private TextView curVersionView;
	/**
	 * 显示新版本的文本框
	 */
	private TextView newVersionView;
	/**
	 * 显示版本信息的文本框
	 */
	private TextView verInfoView;
	/**
	 * Index into Data.devices; getInt returns 0 when the extra is absent, so a missing extra
	 * targets the device at index 0.
	 */
	int devicePosition; // 从onCreate()的intent传入
	
	private String getVersionInfoTip; 
	private String getVersionErrorTip;
	private String updateTitle;
	private String sureToUpdateTip;
	private String progressTitle;
	private String progressBarTip;
	private String updateOkTip;
	private String updateErrorTip;
	private String isNewVersionTip;
	boolean versionChecked = false;
	private boolean updateStarted = false;
	private boolean progressShown = false;
	int progressValue = 0;

	private AlertDialog updateDialog;
	ProgressDialog progressDialog;
	
	/**
	 * These helpers are built during construction, before onCreate has found the views or loaded
	 * the tip strings, and each is given this activity.
	 */
	Runnable versionFetcher = new FetchVersionTask(this);
	TcpListener versionReplyListener = new VersionReplyListener(this);
	Timer pollTimer=new Timer();
	TimerTask pollTask = new PollTimerTask(this);
	TcpListener progressReplyListener = new UpgradeProgressListener(this);
	Handler messageHandler = new FirmwareHandler(this);
	
	CountDownDialog rebootCountdown;
	TextView curVersionEdit;
	TextView newVersionEdit;
	private TextView verInfoEdit;
	Button updateButton;
	LoadingDialog waitDialog;
	String currentVersion;
	String newVersion;
	
	/**
	 * Static, so every instance shares one toast; it is created once from the application's base
	 * context and reused by later calls.
	 */
	static private TipsToast toast;
    final void showToast(int icon, String text)
    {
    	if(toast != null)
    	{
    		// Below API level 14 the previous toast is cancelled before it is shown again; on
    		// newer levels show is called on the live toast directly.
    		if (android.os.Build.VERSION.SDK_INT < 14)
    		{
    			toast.cancel();
    		}
    	}
    	else
    	{
    		toast = TipsToast.createTips(getApplication().getBaseContext(), text, Toast.LENGTH_SHORT);
    	}
    	// Icon and text are applied after show, so on the first call the text given to createTips
    	// is set a second time here.
    	toast.show();
		toast.setIcon(icon);
		toast.setText(text);
    }
    
	/**查找界面控件
	 * 
	 */
	private void findViews(){
		curVersionView = (TextView) findViewById(R.id.textView_curVer);
		newVersionView = (TextView) findViewById(R.id.textView_newVer);
		verInfoView = (TextView) findViewById(R.id.textView_verInfo);
		curVersionEdit = (TextView) findViewById(R.id.editText_curVer);
		newVersionEdit = (TextView) findViewById(R.id.editText_newVer);
		verInfoEdit = (TextView) findViewById(R.id.editText_verInfo);
		updateButton = (Button) findViewById(R.id.btn_firmwareUpdate);
		backView = findViewById(R.id.update_back);
		

		// Tip strings are loaded here, so findViews must run before showWaitDialog,
		// buildUpdateDialog and initProgressDialog, which read them.
		getVersionInfoTip =getString(R.string.tips_GetVersionInfo); 
		getVersionErrorTip = getString(R.string.tips_GetVersionInfoError);
		updateTitle = getString(R.string.tips_UpdateTitle);
		sureToUpdateTip = getString(R.string.tips_SureToUpdate);
		progressTitle = getString(R.string.tips_ProgressTitle);
		progressBarTip = getString(R.string.tips_ProgressBar);
		updateOkTip = getString(R.string.tips_UpdateOK);
		updateErrorTip = getString(R.string.tips_UpdateError);
		isNewVersionTip = getString(R.string.tips_IsNewVersion);
	}
	/**绑定控件
	 * 
	 */
	private void bindListeners(){
		updateButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}
	
	/**显示“正在获取版本信息...”的等待对话框
	 * 
	 */
	private void showWaitDialog()
	{
		// 显示“正在获取版本信息...”
		waitDialog = new LoadingDialog(this, getVersionInfoTip);
		waitDialog.show();
		waitDialog.setOnKeyListener(new UpgradeCancelKeyListener(this));
	}
	
	/**开始检查版本更新
	 * 
	 */
	private void startVersionCheck()
	{
		// The worker thread and the direct fetchVersion call run side by side; fetchVersion itself
		// runs on the caller's thread, which is the UI thread when reached from onCreate.
		new Thread(versionFetcher).start();
		fetchVersion();
	}
	
	/**初始化更新进度对话框
	 * 
	 */
	private void initProgressDialog()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(progressTitle);
		progressDialog.setMessage(progressBarTip);
        //设置进度条的形式为水平  
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIcon(android.R.drawable.ic_input_add);
		// Determinate and non-cancelable, so the back key cannot dismiss it and progress and
		// closing must come from code.
		progressDialog.setIndeterminate(false); 
		progressDialog.setCancelable(false); 
	}
	
	
	Runnable updateRunnable = new UpgradeStartTask(this);
	
	/**请求固件版本信息
	 * 
	 */
	final void requestFirmwareVersion()
	{
		String strRequest = "$00041014";
		// The device's reply is only logged; nothing here parses it or changes state.
		String reply = JNI.cmdFromP2P(Data.devices.get(devicePosition).getP2pHandle(), 1, strRequest, strRequest.length());
		Log.i("FirmwareUpdate", "reply="+reply);
	}
	
	/**从固件升级服务器获取版本信息
	 * 
	 */
	void fetchVersion()
	{
		// Same layout that requestProgress builds: '$', a two-digit length, then the payload, and
		// 'GetVersion' is 10 characters.
		String strRequest = "$10GetVersion";
		TcpClient client = new TcpClient(strRequest);
		client.connectAsync(AppConfig.serverIp, 12345, versionReplyListener);
	}
	
	/**向固件升级服务器发出查询进度的请求
	 * 
	 */
	void requestProgress()
	{
		Log.i("FirmwareUpdate","111");
		String strRequest;
		String strGetProgress = "GetProgress#";
		strGetProgress += Data.devices.get(devicePosition).getName();
		strRequest = "$";
		// For a device named 'cam1' the payload 'GetProgress#cam1' is 16 characters, giving
		// '$16GetProgress#cam1'; at 100 characters or more, %02d widens to three digits.
		strRequest += String.format("%02d", strGetProgress.length());
		strRequest += strGetProgress;
		Log.i("FirmwareUpdate", "strRequest= "+strRequest);
		TcpClient client = new TcpClient(strRequest);
		
		// Each poll opens a new TcpClient, and the reply is delivered to progressReplyListener.
		client.connectAsync(AppConfig.serverIp, 12345, progressReplyListener);
	}
	
	
	
	/**生产更新对话框
	 * 
	 */
	public void buildUpdateDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(sureToUpdateTip).setTitle(updateTitle)
		// Confirming starts the upgrade on the camera (updateRunnable). Cancel just closes the dialog.
		.setPositiveButton(R.string.make_sure, new StartUpgradeClickListener(this))
		.setNegativeButton(R.string.cancel_, new NoOpClickListener(this));
		// Built once and reused; onClick only calls show on it, so this must run in onCreate
		// before the button can be pressed.
		updateDialog = builder.create();
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Null and empty versions are rejected first, and '"".equals' is safe on null, so the
		// later null checks still apply. Otherwise the versions are compared as plain strings,
		// character by character. Current '1.2' and new '1.3' give a negative compareTo, so the
		// confirm dialog opens. Equal or higher current versions only show isNewVersionTip.
		case R.id.btn_firmwareUpdate:
			if("".equals(currentVersion) || currentVersion==null
					|| "".equals(newVersion) || newVersion==null )
			{
				Toast.makeText(getApplicationContext(), "获取版本信息失败，请返回重试", Toast.LENGTH_SHORT).show();
			}else if(currentVersion.equals(newVersion) || currentVersion.compareTo(newVersion)> 0)
			{
				Toast.makeText(getApplicationContext(), isNewVersionTip, Toast.LENGTH_SHORT).show();
			}else
			{
				updateDialog.show();
			}
			break;
		case R.id.update_back:
			this.finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peizhi_update_firmware);
		// getExtras returns null when the intent carries no extras, in which case the next line
		// throws.
		Bundle ext = getIntent().getExtras();
		devicePosition = ext.getInt("position");	
		findViews();
		bindListeners();
		// The dialogs are built before the version check starts, so every dialog and string
		// already exists when it runs.
		showWaitDialog();
		buildUpdateDialog();
		initProgressDialog();
		startVersionCheck();
	}
}
