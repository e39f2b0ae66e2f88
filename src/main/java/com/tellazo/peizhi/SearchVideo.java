/*
 * Searches a device, chosen by index, for recordings on one date and gets the results back through
 * a handler. initViews fills in today's date as "yyyy-MM-dd", and the date field opens a picker.
 * The check button, guarded by isFastClick, starts a new thread around searchRunnable.
 * searchVideos sends the date command over P2P, keeps the file names ending up in ".va" names and
 * posts them with message 1; an empty or unrecognized reply posts message 2. onDestroy stops the
 * native stream receive.
 */
package com.tellazo.peizhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.Data;
import com.tellazo.JNI;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TipsToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class SearchVideo extends Activity implements View.OnClickListener{
	FrameLayout contentLayout;
	ListView rosterList;
	private ImageView fileIcon;					//文件图标
	private View backButton;    				//返回按钮
	private Calendar calendar;					//日历	
	
	EditText dateEdit = null;					//编辑框
	private Button checkButton = null;			//确定按钮
	/**
	 * Replaced by a new empty list on each accepted search click.
	 */
	public ArrayList<String> videoList = new ArrayList<String>();							//video 列表
	/**
	 * month is taken from Calendar and so is zero-based; dateString adds 1.
	 */
	int year,month,day;
	String dateString;
	String chooseDateText;
	String noVideoText;
	
	int position ;
	File cacheFile = null;	
	/**
	 * Created once; every search wraps this same runnable in a new Thread.
	 */
	Runnable searchRunnable = new SearchVideoConnectRunnable(this);
	BaseAdapter adapter = new SearchVideoListAdapter(this);
	
	LoadingDialog loadingDialog;
	
	private static TipsToast toast;	
	
	@SuppressLint("HandlerLeak") 
    Handler handler = new SearchVideoHandler(this);
	   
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
	
	// 防止快速点击事件
    private static long lastClickTime;
    /**
     * A click within 1000 ms of the last accepted click is rejected, and lastClickTime is not
     * moved. For example, clicks at 0, 600 and 1200 ms: 600 is rejected, and 1200 is accepted
     * because 1200 − 0 ≥ 1000.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 1000) {
        	Log.i("SearchVideo", "lianxudianji......");
            return true;
        }
        Log.i("SearchVideo", "不连续点击......");
        lastClickTime = time;
        return false;
    }

	private void bindListeners(){
		dateEdit.setOnClickListener(this);
		checkButton.setOnClickListener(this);
	}
	
	//初始化界面控件
	private void initViews(){
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		
		rosterList=(ListView)findViewById(R.id.roster_listView);	
		
		// Zero-padded to a fixed 10-character "yyyy-MM-dd" form, which searchVideos depends on for
		// its length header.
		dateString = String.format("%04d", year) + "-" + String.format("%02d", month + 1)
 				+ "-" + String.format("%02d", day);
		
		dateEdit = (EditText) findViewById(R.id.showdate);
		// chooseDateText must already be loaded, which is why onCreate reads the strings before
		// calling initViews.
		dateEdit.setText(chooseDateText + dateString);
		checkButton = (Button) findViewById(R.id.check_btn);
	}
	
	
	private void startSearch(){				//开始搜索
		Thread thread = new Thread(searchRunnable);
		thread.start();
	}

	final void searchVideos(){		
		// The length counts "0055" (4) plus the date. A 10-character date gives "$0014", so the
		// header is four digits only while that sum has two digits.
		String msgstring = "$00" + Integer.toString((dateString.length() + 4)) + "0055" + dateString;
		String reply = JNI.cmdFromP2P(Data.devices.get(position).getP2pHandle(), 1, msgstring, msgstring.length());
		System.out.println("reply = " + reply);
		
		// "00550000" exactly means no recordings. Any other reply starting with "0055" is parsed,
		// and null or anything else is treated as a failure.
		if(reply != null && reply.equals("00550000")){
			handler.sendMessage(handler.obtainMessage(2));	
		}else if (reply != null && reply.matches("0055(.*)")) {	
			// Part 0 is the reply header and is skipped. Each later part is a path whose last "/"
			// segment is kept if it contains ".va". For example, "0055…#/a/x.va#/a/y.txt" yields
			// ["x.va"].
			String[] reply_split = reply.split("#");	
			ArrayList<String> names = new ArrayList<String>();
			for(int i = 1; i <= reply_split.length-1; i++){
				String[] filename_split = reply_split[i].split("/");
				Log.i("SearchVideo", filename_split[filename_split.length-1]);
				if(filename_split[filename_split.length-1].contains(".va")){
					names.add(filename_split[filename_split.length-1]);
				}
				
			}
		    // The list is filled on the search thread and handed to the handler with message 1,
		    // which puts it in place of videoList, so the shown list is never changed from here.
		    handler.sendMessage(handler.obtainMessage(1, names));
		}else {
			handler.sendMessage(handler.obtainMessage(2));
		}	
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_btn:					//点击搜索按钮开始搜索
			if(!isFastClick()){
				if (videoList != null){
					videoList = new ArrayList();
				}
				System.out.println(Data.devices.get(position).getP2pHandle() + "*********************");
				startSearch();
			}
			break;
		case R.id.showdate:						//显示日期并选择
			// The picker opens at the date stored in calendar when initViews ran.
			DatePickerDialog dateDialog = new DatePickerDialog(this, new SearchVideoDateListener(this), 
					calendar.get(Calendar.YEAR), 
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			dateDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peizhi_video_search);	
		
		// Loaded before initViews, which puts chooseDateText in the date field.
		chooseDateText = getString(R.string.choose_date);
		noVideoText = getString(R.string.no_video_record);
		
		backButton = findViewById(R.id.videoSearch_btn_back);
		backButton.setOnClickListener(new SearchVideoCloseListener(this));			//设置返回按钮监听事件,
		position = getIntent().getExtras().getInt("pos");
		
		initViews();
		bindListeners();
		
		contentLayout = (FrameLayout) findViewById(R.id.layout_content);
    	fileIcon = (ImageView) findViewById(R.id.file_icon);
    	
    	loadingDialog = new LoadingDialog(this, "正在搜索录像文件");
	}
	
	@Override
	protected void onDestroy() {
		// Calls the native stop before the activity is torn down.
		JNI.stopRecvStreamFromP2P();		
		super.onDestroy();
	}

	@Override 
    public void onResume() { 
        super.onResume(); 
        Log.i("SearchVideo", "=====onResume()");
    } 
	
	@Override
	public void onStart() {	
		super.onStart();
		Log.i("SearchVideo", "=====onStart()");
	}
	
	@Override
	public void onStop() {	
		super.onStop();
		Log.i("SearchVideo", "=====onStop()");
	}
}
