/*
 * Lists the alarm video files, names containing ".va", kept on the device selected in
 * ReplayRecord, fetched over a P2P link through JNI. A check click replaces videoNames and starts
 * DeviceConnectRunnable on a new thread, which connects if needed and calls queryVideoList.
 * Results reach the UI as codes posted to AlarmReplayHandler: 3 shows the wait dialog, 1 binds
 * VideoListAdapter and 2 shows the empty tip. Taps on rows go to AlarmReplayItemClickListener.
 */
package com.tellazo.peizhi;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.Data;
import com.tellazo.JNI;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TipsToast;

import java.util.ArrayList;

public class AlarmReplayFragment extends Fragment implements View.OnClickListener {
    
	@SuppressLint("HandlerLeak")
	Handler handler = new AlarmReplayHandler(this);
	
    private static TipsToast tipDialog;
    /**
     * Reuses one static toast as AlarmPictureFragment does, so it keeps the activity of the first
     * fragment that created it.
     */
    void showTip(int resId, String text) {
		if (tipDialog != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				tipDialog.cancel();
			}
		} else {
			tipDialog = TipsToast.createTips(getActivity(), text, Toast.LENGTH_SHORT);
		}
		tipDialog.show();
		tipDialog.setIcon(resId);
		tipDialog.setText(text);
    }
    
    LoadingDialog waitDialog;
	Runnable connectTask = new DeviceConnectRunnable(this);
	BaseAdapter adapter = new VideoListAdapter(this);
	String emptyTip;
	ListView listView;
	ArrayList videoNames = new ArrayList<String>();
	/**
	 * Captured once at construction from ReplayRecord's static position.
	 */
	int deviceIndex = ReplayRecord.position;
	
	private void startConnect()
	{
		new Thread(connectTask).start();
	}
	
	
	/**
	 * Runs on the thread started by startConnect, so it reports only by posting codes to handler
	 * instead of touching views.
	 */
	final void queryVideoList() {
		String reply =  JNI.cmdFromP2P(Data.devices.get(deviceIndex).getP2pHandle(), 1, "$00040059", 9);
		System.out.println("reply = " + reply);
		// A null reply, or exactly "00590000", counts as no records and posts code 2.
		if (reply == null || reply.equals("00590000")){
			handler.sendMessage(handler.obtainMessage(2));
		} else {
			// Only replies starting with "0059" are parsed; any other reply posts no code, so the
			// wait dialog stays open.
			if (reply != null && reply.matches("0059(.*)")){
				// Entries are '#'-separated paths and the last '/' part is kept when it contains
				// ".va"; "0059/x/a_b_12:30:00.va#" adds "a_b_12:30:00.va".
				String[] videoList = reply.split("#");
				
				for (int i = 0; i < videoList.length; i++){
					String[] tempVideoList = videoList[i].split("/");
					
					if (tempVideoList[tempVideoList.length-1].contains(".va")){
						videoNames.add(tempVideoList[tempVideoList.length-1]);
					}
				}
				handler.sendMessage(handler.obtainMessage(1));
			}
		}
	}
	
	private Button checkButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.peizhi_replayrecord_alarm, container, false);
				
		checkButton = (Button)view.findViewById(R.id.check_btn);
		checkButton.setOnClickListener(this);
		listView = (ListView)view.findViewById(R.id.replayrecordalarmListView);
		
		waitDialog = new LoadingDialog(getActivity(), "正在搜索报警录像文件");
		emptyTip = getString(R.string.no_video_record);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_btn:
			// A new list is assigned before the connect thread starts; the adapter reads
			// videoNames through the fragment, so it sees the new list.
			if (videoNames != null){
				videoNames = new ArrayList<String>();
			}
			
			System.out.println(Data.devices.get(deviceIndex).getP2pHandle() + "*********************");
			startConnect();
		}
	}
}
