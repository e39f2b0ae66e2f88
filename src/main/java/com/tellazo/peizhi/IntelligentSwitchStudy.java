/*
 * Second step of adding a smart switch: each button sends an open or close learn command to the
 * device over the P2P link and reports the outcome through messageHandler. A click first posts a
 * start message (1 for open, 2 for close). A worker thread then builds the request, calls
 * JNI.cmdFromP2P and posts 3 or 4 for open, or 5 or 6 for close. Both commands share one switchId
 * field, which is redrawn on a send whenever that command's ready flag is false.
 */
package com.tellazo.peizhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.example.tellazo.R;
import com.tellazo.Data;
import com.tellazo.JNI;

import java.util.Random;

/*
 * 智能插座页面2——进入学习状态
 * 对应布局文件：res/layout/peizhi_intelligent_switch_study.xml
 */
public class IntelligentSwitchStudy extends Activity implements View.OnClickListener{
	private int devicePosition; // 设备的列表索引，从onCreate方法的intent传入
	private View backView; // 返回按键
	Button openButton; // 打开设备按钮
	Button closeButton; // 关闭设备按钮
	/**
	 *  学习关闭命令和打开命令的成功标志
	 */
	boolean closeReady = false; 
	/**
	 * While a flag is false, each send of that command draws a fresh switchId, which also changes
	 * the id the other command uses; nothing in this class sets them to true.
	 */
	boolean openReady = false;
	/**
	 * 开关ID：用于区别多个开关或多个遥控
	 * 在发送学习命令时生成
	 */
	private String switchId; 
	/**
	 * 开关名称
	 */
	private String switchName; 
	/**
	 * 开关类型
	 */
	private String switchType;  
	private static String logTag = "IntelligentSwitchStudy";
	
	@SuppressLint("HandlerLeak") 
	private Handler messageHandler = new IntelligentSwitchStudyHandler(this);
	
	/** 绑定页面控件变量
	 * 
	 */
	private void findViews(){
		backView = findViewById(R.id.intelligent_study_back);
		openButton = (Button)findViewById(R.id.intelligent_study_open);	
		closeButton = (Button)findViewById(R.id.intelligent_study_close);	
	}
	
	/**给控件绑定监听
	 * 
	 */
	private void bindListeners(){
		backView.setOnClickListener(this);
		openButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}
	
	/**发送关闭命令
	 * 
	 */
	private void sendCloseCommand()
	{
		if(closeReady == false)
		{
			generateSwitchId();
		}
		// Example: id '12345', name 'Lamp' and type '1' give the payload '003612345#Lamp#1', which
		// is 16 characters, and the request '$0016003612345#Lamp#1'.
		String strPayload = "0036"+switchId+"#"+switchName+"#"+switchType;
		String strRequest = "$"+String.format("%04d", strPayload.length())+strPayload;
		String reply = JNI.cmdFromP2P(Data.devices.get(devicePosition).getP2pHandle(), 1, strRequest, strRequest.length());
		// Any reply containing '0001' anywhere counts as success; a null, empty or other reply
		// posts the failure code.
		if(reply == null || reply.equals(""))
		{
			messageHandler.sendMessage(messageHandler.obtainMessage(6));
		}
		else if(reply.contains("0001"))
		{
			messageHandler.sendMessage(messageHandler.obtainMessage(5));
		}
		else
		{
			messageHandler.sendMessage(messageHandler.obtainMessage(6));
		}
	}
	/**发送打开命令
	 * 
	 */
	private void sendOpenCommand()
	{
		if(openReady == false)
		{
			generateSwitchId();
		}
		String strPayload = "0037"+switchId+"#"+switchName+"#"+switchType;
		String strRequest = "$"+String.format("%04d", strPayload.length())+strPayload;
		String reply = JNI.cmdFromP2P(Data.devices.get(devicePosition).getP2pHandle(), 1, strRequest, strRequest.length());
		if(reply == null || reply.equals(""))
		{
			messageHandler.sendMessage(messageHandler.obtainMessage(4));
		}
		else if(reply.contains("0001"))
		{
			messageHandler.sendMessage(messageHandler.obtainMessage(3));
		}
		else
		{
			messageHandler.sendMessage(messageHandler.obtainMessage(4));
		}
	}
	/**生成开关ID（5位数字）
	 * 
	 */
	private String generateSwitchId()
	{
		// Seeded with the current millisecond, so two calls within the same millisecond yield the
		// same five digits.
		Random r = new Random(System.currentTimeMillis());
		final int c0 = 0x30;
		final int c9 = 0x39;
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<5; ++i)
		{
			// nextInt(10) gives 0 to 9, which is added to the code of '0' to form one digit
			// character.
			sb.append((char)(c0+r.nextInt(c9-c0+1)));
		}
		switchId = sb.toString();
		Log.i(logTag, "strSwitchID="+switchId);
		return switchId;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.intelligent_study_back:
			this.finish();
			break;		
		case R.id.intelligent_study_open:
			messageHandler.sendMessage(messageHandler.obtainMessage(1));
			// The command runs off the UI thread, and its result comes back only as a message, so
			// the handler does the UI work.
			new Thread(this::sendOpenCommand).start();
			break;
		case R.id.intelligent_study_close:
			messageHandler.sendMessage(messageHandler.obtainMessage(2));
			new Thread(this::sendCloseCommand).start();
			break;
		}
		
	}
	
	/**
	 * (non-Javadoc)
	 * @see Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peizhi_intelligent_switch_study);
		Log.i(logTag, "=====onCreate()");
		Bundle ext = getIntent().getExtras();
		devicePosition = ext.getInt("position");	
		switchType = ext.getString("type");	
		switchName = ext.getString("name");
		findViews();
		bindListeners();
	}
	
}
