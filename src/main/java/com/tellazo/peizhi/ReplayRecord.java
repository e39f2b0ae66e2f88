/*
 * Hosts three tabs for the device chosen by index: alarm pictures, alarm playback and memory-card
 * playback, shared in one fragment container. Each tab click calls selectTab, which hides every
 * fragment already created and then adds or shows the chosen one in a single transaction. A
 * fragment is created the first time its tab is chosen and is afterwards only hidden or shown, so
 * it keeps its state between switches. onCreate sets the static position, picks up fragments the
 * manager restored, builds the views and opens the first tab.
 */
package com.tellazo.peizhi;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.tellazo.R;
import com.tellazo.Data;

public class ReplayRecord extends FragmentActivity implements View.OnClickListener{
	private View backButton;				//返回按钮
	
	private TextView titleText;
	private TextView alarmPictureTab;			//报警图片按钮
	private TextView alarmRecordTab;			//报警回放按钮
	private TextView tfRecordTab;				//SD卡回放按钮
	
	/**
	 * Null until their tab is first chosen or until onCreate finds them by tag; the tags
	 * "picture", "record" and "tf" must stay equal to those used in selectTab.
	 */
	private AlarmPictureFragment pictureFragment;
	private AlarmReplayFragment recordFragment;
	private ReplayRecordFragment tfFragment;	
	
	
	/**
	 * Static, so it holds the device index of the most recently created instance. It must be a
	 * valid index into Data.devices.
	 */
	public static int position;
	private FragmentManager fragmentManager;
	
	//切换选项卡：先隐藏所有fragment，再显示选中的
	private void selectTab(int tabNumber){
		// One transaction per switch, so the hides and the show are committed together.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if(tfFragment!=null){
			transaction.hide(tfFragment);
		}
		if(recordFragment!=null){
			transaction.hide(recordFragment);
		}
		if(pictureFragment!=null){
			transaction.hide(pictureFragment);
		}
		
		switch (tabNumber) {
		//报警图片
		case 0:
			// The chosen tab gets the highlight color and the other two get grey; each case sets
			// all three, so no earlier highlight remains.
			alarmPictureTab.setTextColor(Color.parseColor("#2dbccf"));	
			alarmRecordTab.setTextColor(Color.parseColor("#5B5B5B"));
			tfRecordTab.setTextColor(Color.parseColor("#5B5B5B"));		
			
			// A freshly added fragment is already visible, so the break skips show; an existing
			// one was hidden above and must be shown again.
			if (pictureFragment == null){
				pictureFragment = new AlarmPictureFragment();
				transaction.add(R.id.peizhi_replayrecord_mainfrag, pictureFragment, "picture");
				break;				
			}
			transaction.show(pictureFragment);
			break;
		//报警回放
		case 1:
			alarmPictureTab.setTextColor(Color.parseColor("#5B5B5B"));	
			alarmRecordTab.setTextColor(Color.parseColor("#2dbccf"));
			tfRecordTab.setTextColor(Color.parseColor("#5B5B5B"));
			
			if (recordFragment==null){
				recordFragment = new AlarmReplayFragment();
				transaction.add(R.id.peizhi_replayrecord_mainfrag, recordFragment, "record");
				break;
			}
			transaction.show(recordFragment);
			break;
		//SD卡回放
		case 2:
			alarmPictureTab.setTextColor(Color.parseColor("#5B5B5B"));	
			alarmRecordTab.setTextColor(Color.parseColor("#5B5B5B"));
			tfRecordTab.setTextColor(Color.parseColor("#2dbccf"));
			
			if (tfFragment==null){
				tfFragment = new ReplayRecordFragment();
				transaction.add(R.id.peizhi_replayrecord_mainfrag, tfFragment, "tf");
				break;
			}
			transaction.show(tfFragment);
			break;
		default:
			break;
		}
		transaction.commit();
	}
	
	private void initViews(){
		titleText = (TextView) findViewById(R.id.replayrecord_title);
		// Reads Data.devices with position, so position must be set before initViews runs.
		titleText.setText(Data.devices.get(position).getAddress());
		backButton = findViewById(R.id.replayrecord_back);
		
		alarmPictureTab = (TextView) findViewById(R.id.alarmPicture);
		alarmRecordTab = (TextView) findViewById(R.id.alarmRecord);
		tfRecordTab = (TextView) findViewById(R.id.tfRecord);
	}
	
	//绑定监听事件
	private void bindListeners(){
		alarmPictureTab.setOnClickListener(this);
		alarmRecordTab.setOnClickListener(this);
		tfRecordTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.replayrecord_back:
			this.finish();
			break;
		case R.id.alarmPicture:
			selectTab(0);
			break;
		case R.id.alarmRecord:
			selectTab(1);
			break;
		case R.id.tfRecord:
			selectTab(2);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.peizhi_replayrecord_main);
		Log.i("ReplayRecord", "=====onCreate()");
		
		// Assigned before initViews, which uses it for the title.
		position = getIntent().getExtras().getInt("position");
		fragmentManager = getSupportFragmentManager();			//获取fragment管理器
		// After a turn the fragment manager has restored the fragments already added; they are
		// taken up again, so none is added twice.
		pictureFragment = (AlarmPictureFragment) fragmentManager.findFragmentByTag("picture");
		recordFragment = (AlarmReplayFragment) fragmentManager.findFragmentByTag("record");
		tfFragment = (ReplayRecordFragment) fragmentManager.findFragmentByTag("tf");
		
		initViews();			//关联布局组件
		bindListeners();		//绑定事件监听
		// Runs after the tag lookups, so a restored picture fragment is shown instead of being
		// created again.
		selectTab(0);
	}	
}
