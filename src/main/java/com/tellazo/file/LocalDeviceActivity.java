/*
 * Shows a title-less list of the device strings passed in the intent's "device" extra, using
 * LocalDeviceAdapter. BackClickListener is built with this activity and attached to the back view.
 */
package com.tellazo.file;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.example.tellazo.R;

import java.util.ArrayList;

public class LocalDeviceActivity extends Activity{
	
	private ListView deviceList;
	private LocalDeviceAdapter adapter;
	private ArrayList devices;
	private View backView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature afterwards throws
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.search_local_device);
		devices = getIntent().getExtras().getStringArrayList("device");
		// The adapter is built with the application's base context rather than this activity.
		adapter = new LocalDeviceAdapter(getApplication().getBaseContext(), devices);
		if (adapter != null)
			adapter.notifyDataSetChanged();
		deviceList = (ListView) findViewById(R.id.search_local_listview);
		deviceList.setAdapter(adapter);
		backView = findViewById(R.id.search_local_back);
		backView.setOnClickListener(new BackClickListener(this));
	}
}
