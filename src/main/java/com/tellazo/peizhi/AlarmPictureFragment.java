/*
 * Lets the user pick a date and asks a server over TCP for that day's alarm picture records of the
 * device chosen in ReplayRecord. A query click shows a loading dialog, replaces the static
 * alarmPictures list and sends a GetDownHistoryToken command. AlarmQueryCallback parses the reply
 * into that list and posts a result code to AlarmPictureHandler, which binds the adapter or shows
 * a tip. DateSetListener writes the picked date back into the year, month, day and dateText fields
 * that the query reads.
 */
package com.tellazo.peizhi;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.Data;
import com.tellazo.AlarmInfo;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.PreferenceUtil;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;
import com.tellazo.util.TipsToast;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmPictureFragment extends Fragment implements View.OnClickListener{

	ListView listView;
	BaseAdapter adapter = new AlarmPictureAdapter(this);
	/**
	 * Static, so the adapter and the callback reach it through the class; each query assigns a new
	 * list instead of clearing the old one.
	 */
	public static ArrayList alarmPictures = new ArrayList<AlarmInfo>();
	String tag = "FragmentAlarmPicture";
	@SuppressLint("HandlerLeak")
	Handler handler = new AlarmPictureHandler(this);
    TcpListener callback = new AlarmQueryCallback(this);
    
    LoadingDialog waitDialog;
    /**
     * Read once when the fragment is constructed, so a later change to ReplayRecord.position does
     * not reach this fragment.
     */
    private int deviceIndex = ReplayRecord.position;
    
    private AlarmInfo alarmItem = new AlarmInfo();
   
    private static TipsToast tipDialog;
    /**
     * The toast is static and created only once, so it keeps the activity of the first fragment
     * that called this; before Ice Cream Sandwich the shown toast is cancelled before being shown
     * again with the new icon and text.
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
    EditText dateEdit;
    private Button queryButton;
    private Calendar calendar;
    int year;
    int month;
    int day;
    String dateText;
    private void initDate() {
    	calendar = Calendar.getInstance();
    	year = calendar.get(Calendar.YEAR);
    	month = calendar.get(Calendar.MONTH);
    	day = calendar.get(Calendar.DAY_OF_MONTH);
    	// Zero-pads year, month and day; Calendar months start at 0, so a month field of 2 and a
    	// day of 5 give "-03-05" after the year.
    	dateText = String.format("%04d", year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
		dateEdit.setText("日期: " + dateText);
    }
    
    private void setListeners() {
    	dateEdit.setOnClickListener(this);
    	queryButton.setOnClickListener(this);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.peizhi_alarm_picture, container, false);
		
		listView = (ListView) view.findViewById(R.id.alarm_picture_listview);
		
		dateEdit = (EditText) view.findViewById(R.id.alarm_picture_showdate);
		queryButton = (Button) view.findViewById(R.id.alarm_picture_check);
		initDate();
		setListeners();
		
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alarm_picture_showdate:
			// The picker opens on the date captured by initDate, because DateSetListener updates
			// the int fields and dateText but not calendar.
			new DatePickerDialog(getActivity(), new DateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.alarm_picture_check:
			waitDialog = new LoadingDialog(getActivity(), "正在查询");
			waitDialog.setOnKeyListener(new CancelKeyListener(this));
			waitDialog.show();

			// A new list is assigned before the query so the rows of an earlier date are gone once
			// the result is bound.
			alarmPictures = new ArrayList<AlarmInfo>();			
			queryAlarms();
			break;
		}
	}
	
	
	@SuppressWarnings("static-access")
	void queryAlarms() {
		// The user id is reloaded from preferences into the global AppConfig on every query, with
		// "-1" when none is stored.
		AppConfig.userId = PreferenceUtil.getString(getActivity(), "key_user_id", "-1");
        // The command is '#'-separated: the keyword, the user id, the device name, then the date
        // with "-0-24" appended, and a closing '#'; user 7, device cam1 and date D give
        // "GetDownHistoryToken#7#cam1#D-0-24#".
        String cmd = new StringBuffer().append("GetDownHistoryToken")
        		.append("#").append(AppConfig.userId).append("#").append(Data.devices.get(deviceIndex).getName())
        		.append("#").append(dateText).append("-0").append("-24")
        		.append("#").toString();
        Log.i(tag, "======" + cmd);
        
        TcpClient tcpClient = new TcpClient(cmd);
        // The result comes back through callback, which reports to the UI only by posting codes to
        // handler.
        tcpClient.connectAsync(AppConfig.serverIp, 8888, callback);
	}
}
