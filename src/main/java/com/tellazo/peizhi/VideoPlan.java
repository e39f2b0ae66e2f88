/*
 * Activity for editing a camera recording plan: either all-day recording or up to four timed
 * slots. Each slot has a set of weekdays and a begin and end time, and the plan also carries
 * audio, motion and resolution settings. Clicking a slot's date field opens a multi-choice weekday
 * dialog, and clicking its begin or end field opens a 24-hour time picker. The picked time is
 * written both to a string field and to the view. Apply checks each slot that has days chosen,
 * then shows a loading dialog and runs VideoPlanSubmitTask on a new thread; VideoPlanHandler
 * receives the results.
 */
package com.tellazo.peizhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import com.example.tellazo.R;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TipsToast;

/**
 * Serves as its own click, checkbox and radio-group listener; the two onCheckedChanged overloads
 * are told apart by parameter type.
 */
public class VideoPlan extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
	private View applyLayout;
	private View backView;
	private RadioGroup planModeGroup;
	private RadioButton allDayRadio;
	private CheckBox recordAudioBox;
	private CheckBox recordMoveBox;
	private RadioButton periodRadio;
	private RadioGroup resolutionGroup;
	private RadioButton resolution720Radio;
	private RadioButton resolutionVgaRadio;
	private Button applyButton;

	/**
	 * Values for the audio, motion and resolution settings; only the check and radio listeners
	 * below change them, so these defaults hold until the user touches a control.
	 */
	String recordAudio = "yes";
	String recordMove = "motion";
	String resolution = "720P";
	/**
	 * Set to "opening" or "timing" by the plan-mode group; stays null until one of those buttons
	 * is checked.
	 */
	private String planMode;
	
	boolean allDay = false;//全天录像标识
	private int selectedIndex = 0;
	
	LoadingDialog waitDialog;

	private boolean strategyFlag1 = false;
	private boolean strategyFlag2 = false;
	private boolean strategyFlag3 = false;
	private boolean strategyFlag4 = false;

	/**
	 * Static, so one toast is shared by every VideoPlan instance; it is built once from the
	 * application's base context and reused for later tips.
	 */
	private static TipsToast tipDialog = null;
	
	/**
	 * 显示提示信息
	 */
	final void showTip(final int imgId, final String msg) {
		// Below API 14 the existing toast is cancelled before it is shown again; from 14 on it is
		// reshown as is. Icon and text are set after show on the same object.
		if (tipDialog != null) {
			if (Build.VERSION.SDK_INT < 14) {
				tipDialog.cancel();
			}
		} else {
			tipDialog = TipsToast.createTips(getApplication().getBaseContext(), msg,
					Toast.LENGTH_SHORT);
		}
		tipDialog.show();
		tipDialog.setIcon(imgId);
		tipDialog.setText(msg);
	}
	
	
	/**
	 * Maps a Chinese weekday character, alone or after one leading space, to a digit: "日" (Sunday)
	 * gives "0" and "一" to "六" give "1" to "6". Any other text comes back unchanged, so " 一" gives
	 * "1" but "  一" (two spaces) stays as it is.
	 */
	String chineseToDigit(String chinese) {
		String digit;
		
		if (chinese.equals("一") || chinese.equals(" 一")) {
			digit = "1";
		}else if(chinese.equals("二") || chinese.equals(" 二")){
			digit = "2";
		}else if (chinese.equals("三") || chinese.equals(" 三")) {
			digit = "3";
		}else if (chinese.equals("四") || chinese.equals(" 四")) {
			digit = "4";
		}else if (chinese.equals("五") || chinese.equals(" 五")) {
			digit = "5";
		}else if (chinese.equals("六") || chinese.equals(" 六")) {
			digit = "6";
		}else if (chinese.equals("日") || chinese.equals(" 日")) {
			digit = "0";
		}else{
			digit = chinese;
		}
		
		return digit;
	}
	
	/**
	 * Views for slots 1 to 4. showDayPicker and the begin cases of showTimePicker use index 1 to
	 * 4; the end cases use 5 to 8.
	 */
	TextView dateView1;
	TextView dateView2;
	TextView dateView3;
	TextView dateView4;
	
	TextView beginView1;
	TextView beginView2;
	TextView beginView3;
	TextView beginView4;

	TextView endView1;
	TextView endView2;
	TextView endView3;
	TextView endView4;
	/**
	 * A slot's chosen days; null marks the slot unused, and checkTimeRange then skips it.
	 */
	String dateSelection1;//日期选择
	String dateSelection2;
	String dateSelection3;
	String dateSelection4;

	/**
	 * Must run after setContentView and before bindListeners, because it fills every view field
	 * those use. Slots start with no days and 00:00:00 times, matching the beginTime/endTime
	 * defaults. 720P is checked before any listener is bound, so resolution keeps its "720P"
	 * default without passing through onCheckedChanged.
	 */
	private void initViews(){
		strategyLayout1 = findViewById(R.id.strategy1);
		strategyLayout2 = findViewById(R.id.strategy2);
		strategyLayout3 = findViewById(R.id.strategy3);
		strategyLayout4 = findViewById(R.id.strategy4);
		
		applyLayout = findViewById(R.id.videoplan_applylinear);
		
		dateView1 = (TextView) findViewById(R.id.date1);
		dateView2 = (TextView) findViewById(R.id.date2);
		dateView3 = (TextView) findViewById(R.id.date3);
		dateView4 = (TextView) findViewById(R.id.date4);
		
		beginView1 = (TextView) findViewById(R.id.begin1);
		beginView2 = (TextView) findViewById(R.id.begin2);
		beginView3 = (TextView) findViewById(R.id.begin3);
		beginView4 = (TextView) findViewById(R.id.begin4);
		
		endView1 = (TextView) findViewById(R.id.end1);
		endView2 = (TextView) findViewById(R.id.end2);
		endView3 = (TextView) findViewById(R.id.end3);
		endView4 = (TextView) findViewById(R.id.end4);
		
		dateView1.setText("");
		dateView2.setText("");
		dateView3.setText("");
		dateView4.setText("");
		
		beginView1.setText("00:00:00");
		beginView2.setText("00:00:00");
		beginView3.setText("00:00:00");
		beginView4.setText("00:00:00");

		endView1.setText("00:00:00");
		endView2.setText("00:00:00");
		endView3.setText("00:00:00");
		endView4.setText("00:00:00");

		recordAudioBox = (CheckBox) findViewById(R.id.cRecordAudio);
		recordMoveBox = (CheckBox) findViewById(R.id.cRecordMove);
		
		planModeGroup = (RadioGroup)findViewById(R.id.radiogroup);
		allDayRadio = (RadioButton) findViewById(R.id.allday);
		periodRadio = (RadioButton) findViewById(R.id.period);
		
		resolutionGroup = (RadioGroup) findViewById(R.id.radiogroup2);
		resolution720Radio = (RadioButton) findViewById(R.id.rb720P);
		resolutionVgaRadio = (RadioButton) findViewById(R.id.rbVGA);
		
		applyButton = (Button) findViewById(R.id.videoplan_apply);
		backView = findViewById(R.id.videoplan_back);
		
		resolution720Radio.setChecked(true);
	}
	
	private void showDayPicker(final int index) {
		DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
		// getWeekdays is indexed from Sunday at 1 with index 0 empty, so entries 2 to 7 and then 1
		// give a list running Monday to Sunday.
		String[] weekdays = dateFormatSymbols.getWeekdays();
		final String[] days = {weekdays[2], weekdays[3], weekdays[4], weekdays[5], weekdays[6], weekdays[7], weekdays[1]};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择日期");
		// Each checked day is kept without its first two characters ("星期一" gives "一"), joined by
		// ", " as VideoPlanSubmitTask counts and reads them, and shown in the slot's date field.
		builder.setMultiChoiceItems(days, null, new VideoPlanDayChoiceListener(this, days, index));
		
		builder.setPositiveButton("确定", new VideoPlanDismissListener(this));
		
		builder.setNegativeButton("取消", new VideoPlanCancelListener(this));
		
		builder.show();
	}

	/**
	 * 绑定控件监听器
	 */
	private void bindListeners(){
		// All twelve slot fields are sent to this activity's onClick, which tells them apart by
		// view id.
		dateView1.setOnClickListener(this);
		dateView2.setOnClickListener(this);
		dateView3.setOnClickListener(this);
		dateView4.setOnClickListener(this);
		beginView1.setOnClickListener(this);
		beginView2.setOnClickListener(this);
		beginView3.setOnClickListener(this);
		beginView4.setOnClickListener(this);
		endView1.setOnClickListener(this);
		endView2.setOnClickListener(this);
		endView3.setOnClickListener(this);
		endView4.setOnClickListener(this);
		
		applyButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		recordAudioBox.setOnCheckedChangeListener(this);
		recordMoveBox.setOnCheckedChangeListener(this);
		planModeGroup.setOnCheckedChangeListener(this);
		
		resolutionGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Slot times as zero-padded "HH:mm:ss" strings; the fixed width is what lets checkTimeRange
	 * compare them as plain strings.
	 */
	String beginTime1 = "00:00:00";
	String endTime1 = "00:00:00";
	String beginTime2 = "00:00:00";
	String endTime2 = "00:00:00";
	String beginTime3 = "00:00:00";
	String endTime3 = "00:00:00";
	String beginTime4 = "00:00:00";
	String endTime4 = "00:00:00";
	private void showTimePicker(final int index) {
		// The picker opens at the current local time in 24-hour mode.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		
		Dialog timeDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Hour and minute are padded to two digits and seconds fixed at "00": 9:05 gives
				// "09:05:00".
				String h;
				String m;
				if (hourOfDay<10) {
					h = "0" + hourOfDay;
				}else {
					h = "" + hourOfDay;
				}
				
				if (minute<10) {
					m = "0" + minute;
				}else {
					m = "" + minute;
				}
				
				String s = "00";
				
				// Index 1 to 4 sets that slot's begin time, 5 to 8 sets the end time of slot index
				// minus 4, and any other index changes nothing.
				switch (index) {
				case 1:
					beginTime1 = h+":"+m+":"+s;
					beginView1.setText(beginTime1);
					break;
				case 2:
					beginTime2 = h+":"+m+":"+s;
					beginView2.setText(beginTime2);
					break;
				case 3:
					beginTime3 = h+":"+m+":"+s;
					beginView3.setText(beginTime3);
					break;
				case 4:
					beginTime4 = h+":"+m+":"+s;
					beginView4.setText(beginTime4);
					break;
				case 5:
					endTime1 = h+":"+m+":"+s;
					endView1.setText(endTime1);
					break;
				case 6:
					endTime2 = h+":"+m+":"+s;
					endView2.setText(endTime2);
					break;
				case 7:
					endTime3 = h+":"+m+":"+s;
					endView3.setText(endTime3);
					break;
				case 8:
					endTime4 = h+":"+m+":"+s;
					endView4.setText(endTime4);
					break;					
				default:break;
				}
			}
		},hour,minute,true);
		
		timeDialog.setTitle("选择时间段");
		timeDialog.show();
	}
	
	/**
	 * 监听checkbox
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// An unchecked box sends "no"; a checked one sends "yes" for audio and "motion" for
		// motion.
		switch (buttonView.getId()) {
		case R.id.cRecordAudio:
			if (isChecked) {
				recordAudio = "yes";
			} else {
				recordAudio = "no";
			}
			break;
		case R.id.cRecordMove:
			if (isChecked) {
				recordMove = "motion";
			} else {
				recordMove = "no";
			}
			break;
		}
	}

	/**
	 * 监听按钮事件
	 */
	@Override
	public void onClick(View v) {
		// Opening a slot's day picker first clears its days and text, so the slot stays unused
		// until days are checked again in the dialog.
		switch (v.getId()) {
		case R.id.videoplan_back:
			finish();
			break;
		case R.id.date1:
			dateSelection1 = null;
			dateView1.setText("");
			showDayPicker(1);
			break;
		case R.id.begin1:
			showTimePicker(1);
			break;
		case R.id.end1:
			showTimePicker(5);
			break;
		case R.id.date2:
			dateSelection2 = null;
			dateView2.setText("");
			showDayPicker(2);
			break;
		case R.id.begin2:
			showTimePicker(2);
			break;
		case R.id.end2:
			showTimePicker(6);
			break;
		case R.id.date3:
			dateSelection3 = null;
			dateView3.setText("");
			showDayPicker(3);
			break;
		case R.id.begin3:
			showTimePicker(3);
			break;
		case R.id.end3:
			showTimePicker(7);
			break;
		case R.id.date4:
			dateSelection4 = null;
			dateView4.setText("");
			showDayPicker(4);
			break;
		case R.id.begin4:
			showTimePicker(4);
			break;
		case R.id.end4:
			showTimePicker(8);
			break;
		case R.id.videoplan_apply:
			applyPlan();
			break;
		}
	}

	/**
	 * 应用录像计划
	 */
	private void applyPlan() {
		// An invalid slot shows an error tip and nothing is sent.
		if (-1 == checkTimeRange()) {
			showTip(R.drawable.tips_error, "非法的时间设置");
		} else {
			waitDialog = new LoadingDialog(
					VideoPlan.this, "正在配置中...");
			// Any key on the loading dialog closes it and is consumed, but the submit thread
			// already started keeps running.
			waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					waitDialog.dismiss();
					return true;
				}
			});
			waitDialog.show();
			// Each press of apply starts a new thread on the same configRunnable instance.
			new Thread(configRunnable).start();
		}
	}
	
	/**
	 * The device's position in the device list, read from the intent in onCreate.
	 */
	int deviceIndex;
	/** 提交任务 */
	Runnable configRunnable = new VideoPlanSubmitTask(this);
	
	/**
	 * Built with this activity, so the submit task's result messages are handled with access to
	 * its views and dialog.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new VideoPlanHandler(this);
	
	/**
	 * 判断时间段的合法性
	 */
	private int checkTimeRange(){
		// For each slot with days chosen, both times at 00:00:00 is rejected, and so is a begin
		// time not strictly before the end time. Fixed-width strings compare in time order:
		// "08:30:00" to "17:00:00" passes, while "17:00:00" to "08:30:00" gives -1. The check runs
		// in all-day mode too, and slots without days are never checked. Returns -1 at the first
		// bad slot, else 0.
		if (dateSelection1 != null) {
			if (beginTime1.equals("00:00:00") && endTime1.equals("00:00:00")) {
				return -1;
			}else {
				if (beginTime1.compareTo(endTime1) >= 0) {
					return -1;
				}
			}
			
		}
		if (dateSelection2 != null) {
			if (beginTime2.equals("00:00:00") && endTime2.equals("00:00:00")) {
				return -1;
			}else {
				if (beginTime2.compareTo(endTime2) >= 0) {
					return -1;
				}
			}
			
		}
		if (dateSelection3 != null) {
			if (beginTime3.equals("00:00:00") && endTime3.equals("00:00:00")) {
				return -1;
			}else {
				if (beginTime3.compareTo(endTime3) >= 0) {
					return -1;
				}
			}
			
		}
		if (dateSelection4 != null) {
			if (beginTime4.equals("00:00:00") && endTime4.equals("00:00:00")) {
				return -1;
			}else {
				if (beginTime4.compareTo(endTime4) >= 0) {
					return -1;
				}
			}
		}
		
		return 0;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peizhi_video_plan);
		// The plan is sent to the device at the "position" the settings screen passes on.
		deviceIndex = getIntent().getExtras().getInt("position");
		initViews();
		bindListeners();
	}

	/**
	 * Containers of the four slots: hidden in all-day mode and shown in timed mode.
	 */
	private View strategyLayout1;
	private View strategyLayout2;
	private View strategyLayout3;
	private View strategyLayout4;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both radio groups share this method, which switches on the checked id of the group that
		// fired, so ids must be distinct across the groups. Hiding the slots keeps their days and
		// times, which are still checked on apply. A cleared group gives -1 and falls to the
		// default case.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.allday:
			planMode = "opening";
			allDay = true;
			strategyLayout1.setVisibility(View.GONE);
			strategyLayout2.setVisibility(View.GONE);
			strategyLayout3.setVisibility(View.GONE);
			strategyLayout4.setVisibility(View.GONE);
			break;
		case R.id.period:
			planMode = "timing";
			allDay = false;
			strategyLayout1.setVisibility(View.VISIBLE);
			strategyLayout2.setVisibility(View.VISIBLE);
			strategyLayout3.setVisibility(View.VISIBLE);
			strategyLayout4.setVisibility(View.VISIBLE);
			break;
		case R.id.rb720P:
			resolution = "720P";
			break;
		case R.id.rbVGA:
			resolution = "VGA";
			break;
		default:
			break;
		}
	}

}
