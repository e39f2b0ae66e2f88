/*
 * Fills a list with the device's Wi-Fi scan results, leaving out networks whose SSID is exactly
 * "SanZAP", once when the screen is created. Rows are rendered by WifiListAdapter, which is given
 * this activity twice.
 */
package com.tellazo.file;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.example.tellazo.R;

import java.util.ArrayList;
import java.util.List;

public class ApWifiSearch extends Activity{
    
	private ListView wifiList;
	private WifiManager wifiManager;
	private WifiListAdapter adapter;
	private View backView;
	private List scanResults;
	private void scanWifi() {
		scanResults = new ArrayList();
		// startScan only requests a scan; getScanResults returns the last available results, so
		// the list may show an earlier scan.
		wifiManager.startScan();
		List<ScanResult> scanList = wifiManager.getScanResults();
		if (scanList.size() > 0) {
			for (int i = 0; i < scanList.size(); i++) {
				ScanResult scanResult = scanList.get(i);
				
				// Exact, case-sensitive match; only this one SSID is excluded.
				if(!scanResult.SSID.equals("SanZAP"))
				{
					scanResults.add(scanResult);
				}
				
			}
		}

		// 更新列表
		if (scanResults != null) {
			// The adapter is built even when the filtered list is empty, which leaves the list
			// view empty.
			adapter = new WifiListAdapter(ApWifiSearch.this, ApWifiSearch.this, scanResults);
			wifiList.setAdapter(adapter);
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_ap_wifi);
		wifiList = (ListView) findViewById(R.id.apListView);
		backView = findViewById(R.id.wifi_ap_back);
		backView.setOnClickListener(new FinishOnClickListener(this));
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		scanWifi();
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("ApWifiSearch", "=====onDestroy()");
	}
}
