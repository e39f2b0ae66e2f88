/*
 * Shows the device roster in a pull-to-refresh ListView and rebinds it from Data.devices each time
 * the fragment resumes. onCreateView inflates the layout, hooks a RefreshTrigger to the
 * RefreshableView, registers alarmReceiver for the alarm refresh action and loads shared
 * drawables. onDestroy unregisters the same receiver. onResume raises the static resumed flag and
 * posts MSG_POLL to uiHandler. onStop lowers the flag. requestDeviceList and requestDeviceStatus
 * send the same login message to port 8888 and differ only in which listener gets the reply.
 */
package com.tellazo.file;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ListView;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.DeviceInfo;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("NewApi")
@TargetApi(16)
public class DeviceFragment extends Fragment {			
	/**
	 * Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 3 dip at
	 * density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
	 */
	public static  int  dipToPx(Context context, float  dip ) { 
		float  displayDensity  = context.getResources().getDisplayMetrics().density;
		return ( int ) (dip * displayDensity + 0.5f);
	}

	/**
	 * Static, so it is shared by every instance; it is true from onResume until onStop.
	 */
	static boolean resumed = false;
	DeviceListAdapter adapter;
	public ListView rosterList;
	RefreshableView refreshView;
	public ArrayList devices = new ArrayList();
	public ArrayList allDevices = new ArrayList();
	public ArrayList messageFiles = new ArrayList();
	Drawable lockDrawable;
	Drawable unlockDrawable;
	private Drawable alarmDrawable;
	String onlineText;
	String offlineText;
	Bitmap playBitmap;
	AlphaAnimation blinkAnimation;
	AlertDialog.Builder alertBuilder;
	AlertDialog alertDialog;
	String logTag = "FragmentDevice";

	/**
	 * A null list leaves the current adapter untouched; otherwise a new DeviceListAdapter is built
	 * over the given list and replaces the old one on the ListView.
	 */
	void updateAdapter(ArrayList devs) {
		if (devs != null && devs.size() >= 0) {
			adapter = new DeviceListAdapter(this, this.getActivity(), devs);
			this.rosterList.setAdapter(adapter);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Needs an attached activity because every resource lookup goes through getActivity(), which
	 * is why onCreateView calls it.
	 */
	private void loadDrawables() {
		onlineText = this.getActivity().getString(R.string.online); 
		offlineText = this.getActivity().getString(R.string.offline); 
		lockDrawable = this.getActivity().getResources().getDrawable(R.drawable.png_lock);
		unlockDrawable = this.getActivity().getResources().getDrawable(R.drawable.png_unlock);
		alarmDrawable = this.getActivity().getResources().getDrawable(R.drawable.png_alarm_red);
		// Each drawable gets bounds equal to its minimum size, so it can be drawn by code that
		// does not size it first.
		lockDrawable.setBounds(0, 0, 
			lockDrawable.getMinimumWidth(), lockDrawable.getMinimumHeight());
		unlockDrawable.setBounds(0, 0, 
			unlockDrawable.getMinimumWidth(), unlockDrawable.getMinimumHeight());
		alarmDrawable.setBounds(0, 0, 
			alarmDrawable.getMinimumWidth(), alarmDrawable.getMinimumHeight());
		Drawable playDrawable =  this.getActivity().getResources().getDrawable(R.drawable.png_btn_play);
		// The cast requires png_btn_play to resolve to a BitmapDrawable; any other drawable type
		// throws ClassCastException here.
		playBitmap = ((BitmapDrawable) playDrawable).getBitmap();
	}
	/**
	 * Returns null when the file cannot be opened or read, since the IOException is caught, and
	 * also when BitmapFactory cannot decode the stream.
	 */
	public Bitmap decodeBitmap(String path){
		Bitmap bmp = null;  
		try {	
			FileInputStream in = new FileInputStream(path);
			bmp = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {  
        	e.printStackTrace();  
		}
		return bmp;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_device, container, false);
		rosterList = (ListView)rootView.findViewById(R.id.roster_listView);
		refreshView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);
		// Pulling the list down invokes RefreshTrigger, registered here under id 0.
		refreshView.setOnRefreshListener(new RefreshTrigger(this), 0);
		// Fades from fully opaque to fully transparent over 400 ms and repeats without end; it is
		// only configured here, not started.
		blinkAnimation=new AlphaAnimation(1.0f,0.0f);
		blinkAnimation.setDuration(400); 
		blinkAnimation.setRepeatCount(Animation.INFINITE);
				
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tellazo.action.refresh_alarm_info");
		// API 33起应用内广播的接收器要注明不导出(targetSdk 34未注明会抛出SecurityException)
		if (Build.VERSION.SDK_INT >= 33)
			this.getActivity().registerReceiver(alarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			this.getActivity().registerReceiver(alarmReceiver, filter);
		
		loadDrawables();
		Log.i(logTag, "=====onCreateView()");
		return rootView;
	}

	/**
	 * Returns true when the sizes differ, when an entry in devs has no username match in
	 * Data.devices, or when the first username match has a different port. For example,
	 * Data.devices [a:1, b:2] against devs [a:1, b:3] gives true, and against [b:2, a:1] gives
	 * false, because order is ignored.
	 */
	public boolean hasChanged(ArrayList devs) {
		boolean isChanged = false;
		if (Data.devices.size() == devs.size()) {
			for (int i = 0; i < devs.size(); i++) {

				boolean findSame = false;
				for (int j = 0; j < Data.devices.size(); j++) {
					if (((DeviceInfo) devs.get(i)).getUsername().equals(
						Data.devices.get(j).getUsername())) {
						if (!((DeviceInfo) devs.get(i)).getPort().equals(
							Data.devices.get(j).getPort())) {
							isChanged = true;
							break;
						} else {
							findSame = true;
							break;
						}
					}
				}

				// Reached only when no entry in Data.devices had this username, so the lists
				// cannot be the same.
				if (findSame == false) {
					isChanged = true;
					break;
				}
			}
		} else {
			isChanged = true;
		}
		return isChanged;
	}
	/**
	 * Created with the fragment, so it already exists when onCreateView registers it and when
	 * onDestroy unregisters it.
	 */
	public BroadcastReceiver alarmReceiver = new ListRefreshReceiver(this);
	@Override
	public void onStart(){
		super.onStart();
		Log.i(logTag, "=====onStart()");
	}

	@Override
	public void onResume(){
		resumed = true;
		// The poll message is queued before the adapter is rebound, so the handler runs after this
		// method returns.
		this.uiHandler.sendMessage(this.uiHandler.obtainMessage(MainHandler.MSG_POLL));
		this.updateAdapter(Data.devices);
		super.onResume();
	}

	@Override
	public void onPause(){
		Log.i(logTag, "=====onPause()");
		super.onPause();	
	}

	@Override
	public void onStop() {
		resumed = false;
		super.onStop();
		Log.i(logTag, "=====onStop()");
	}
	@Override
	public void onDestroy(){
		// Balances the registration in onCreateView.
		this.getActivity().unregisterReceiver(alarmReceiver);
		super.onDestroy();
	}

	TcpListener listListener = new ListRequestCallback(this);
	Handler uiHandler = new MainHandler(this);
	
	void requestDeviceList(){
		String strRequest = CloudMessageCodec.buildLogin(AppConfig.account, AppConfig.password);
		// The reply goes to listListener, a ListRequestCallback.
		new TcpClient(strRequest).connectAsync(AppConfig.serverIp, 8888, listListener);
	}
	
	void requestDeviceStatus(){
		String strRequest = CloudMessageCodec.buildLogin(AppConfig.account, AppConfig.password);
		// Same login request as requestDeviceList, but the reply goes to refreshListener, a
		// PollRequestCallback.
		new TcpClient(strRequest).connectAsync(AppConfig.serverIp, 8888, refreshListener);
	}

	TcpListener refreshListener = new PollRequestCallback(this);
	
	Handler deviceHandler = new ToastHandler(this);
}
