/*
 * Searches a device's recordings for one chosen day and lists them. The date field opens a picker;
 * the check button starts QueryRecordRunnable on a new thread, which connects if needed and calls
 * queryRecords, and that posts its result to replayHandler, whose messages drive the loading
 * dialog, the list and a toast. Tapping a listed record hands playback commands to the player.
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
import com.tellazo.Data;
import com.tellazo.JNI;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TipsToast;

import java.util.ArrayList;
import java.util.Calendar;

public class ReplayRecordFragment extends Fragment implements View.OnClickListener{
	EditText dateField = null;
	private Button checkButton = null;
	/**
	 * dateText is zero-padded year-month-day and is the date sent in queries; datePrefix is the
	 * label shown before it in the date field.
	 */
	String dateText,datePrefix,noRecordText;
	private Calendar calendar;
	ListView recordListView;
	LoadingDialog searchDialog;
	int year,month,day;
	/**
	 * Read once at construction. Every later query uses it to index Data.devices.
	 */
	int deviceIndex = ReplayRecord.position;
	/**
	 * Replaced rather than cleared, by the check button and by message 1; it starts empty, so the
	 * list shows nothing before a search.
	 */
	public ArrayList recordNames = new ArrayList();  
	/**
	 * Static, so one toast is shared by all instances of this fragment and reused after the first
	 * showToast.
	 */
	private static TipsToast toast;
   

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.peizhi_replayrecord_tf, container,false);
		    recordListView = (ListView)v.findViewById(R.id.replayrecordtfListView);
		    dateField = (EditText) v.findViewById(R.id.showdate);
		    checkButton = (Button) v.findViewById(R.id.check_btn);
		    datePrefix = getString(R.string.choose_date);
		    noRecordText = getString(R.string.no_video_record);
		    initDate();
	        bindListeners();
	        searchDialog = new LoadingDialog(getActivity(),"正在搜索录像文件");
			return v;
		}
	
	 BaseAdapter recordAdapter = new RecordAdapter(this);
	
		void showToast(int iconId, String msg) {
		    if (toast != null) {
		        // Below API 14 the shown toast is cancelled first so that show can display it
		        // again.
		        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		            toast.cancel();
		        }
		    }else{
		    
		    	toast = TipsToast.createTips(getActivity(),msg,Toast.LENGTH_SHORT);
		    }
		    toast.show();
		 // Icon and text are set after show; on a reused toast this replaces the previous message.
		 toast.setIcon(iconId);
		    toast.setText(msg);
		}
	
	
		private void bindListeners() {
	        this.dateField.setOnClickListener(this);
	        this.checkButton.setOnClickListener(this);
	    }
		 /**
		  * Calendar.MONTH is zero-based, hence
		  * the +1, so month 2 and day 7 format as "-03-07".
		  */
		 private void initDate() {
	        this.calendar = Calendar.getInstance();
	        this.year = this.calendar.get(Calendar.YEAR);
	        this.month = this.calendar.get(Calendar.MONTH);
	        this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
	        this.dateText = String.format("%04d", year) + "-" + String.format("%02d", month + 1)
	            + "-" + String.format("%02d", day);
	        this.dateField.setText(this.datePrefix + dateText);
	    }


		@Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	        case R.id.showdate: {
	            // The picker opens at the calendar read in initDate, which later picks do not
	            // change.
	            DatePickerDialog dialog = new DatePickerDialog(this.getActivity(), new RecordDateSetListener(
	                this), this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH),
	                this.calendar.get(Calendar.DAY_OF_MONTH));
	            dialog.show();
	            break;
	        }
	        case R.id.check_btn:
	            // The emptied list shows once message 3 reaches the handler, which refreshes the
	            // adapter before opening the search dialog.
	            if (this.recordNames != null) {
	                this.recordNames = new ArrayList();
	            }
	            System.out.println(Data.devices.get(this.deviceIndex).getP2pHandle() + "*********************");
	            this.startQuery();
	            break;
	        default:
	            break;
	        }
	    }

		Runnable queryRunnable = new QueryRecordRunnable(this);
	    private void startQuery() {
	        new Thread(this.queryRunnable).start();
	    }

	   /**
	    * Created during construction; a Handler built without a Looper binds to the constructing
	    * thread's looper, which is where its messages are handled.
	    */
	   @SuppressLint("HandlerLeak") Handler replayHandler = new ReplayHandler(this);
				
				
	    /**
	     * Runs on the query thread and touches no views; each outcome reaches the UI through
	     * replayHandler as message 1 or 2.
	     */
	    final void queryRecords() {
	        System.out.println("^^^^^^^^^^"+Data.devices.get(this.deviceIndex).getName());
	        // The length field is "00" plus the length of "0055" and the date: a 10-character date
	        // gives 14, so "$0014" + "0055" + date, 19 characters in all.
	        String cmd = "$00" + Integer.toString(dateText.length() + 4) + "0055" + this.dateText;
	        String reply =
	            JNI.cmdFromP2P(Data.devices.get(this.deviceIndex).getP2pHandle(), 1, cmd, cmd
	                .length());
	        System.out.println("reply = " + reply);
	        // "00550000" is the reply for a day without records.
	        if (reply != null && reply.equals("00550000")) {
	            replayHandler.sendMessage(replayHandler.obtainMessage(2));
	            return;
	        }
	        // matches needs the whole reply to start with "0055"; null or any other reply is
	        // treated as no records.
	        if (reply != null && reply.matches("0055(.*)")) {
	            String[] temp = reply.split("#");
	            // Filled here and handed to the UI thread with message 1, so the list the adapter shows
	            // is never changed from this thread.
	            ArrayList names = new ArrayList();
	            for (int i = 0; i < temp.length; i++) {
	                String t = temp[i];
	                // Keeps the part after the last '/'. A reply "0055/d/n1.va#/d/n2.va" splits on
	                // '#' into "0055/d/n1.va" and "/d/n2.va", giving n1.va and n2.va; parts
	                // without ".va" are skipped.
	                t = t.split("/")[t.split("/").length - 1];
	                Log.i("RecordTF", t);
	                if (t.contains(".va")) {
	                    names.add(t);
	                }
	            }
	            replayHandler.sendMessage(replayHandler.obtainMessage(1, names));
	        } else {
	            replayHandler.sendMessage(replayHandler.obtainMessage(2));
	           
	        }
	    }
	
}
