/*
 * Background scan that turns Wi-Fi on if needed and looks for an access point named SanZAP,
 * reporting to the add-device activity's handler. When the network is found, the scan result is
 * stored in the activity and message 1 is posted. Twenty scans without finding it post message 2.
 */
package com.tellazo;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

class WifiScanThread extends Thread {
	final AddDeviceActivity activity;

	WifiScanThread(AddDeviceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean isOK = false;
		int times = 0;
		WifiManager wifiManager = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);

		// 打开WIFI开关
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}

		while (!isOK) {

			// Twenty tries, one second apart: times runs from 0 to 19 for the scans, and the pass
			// with times at 20 gives up.
			if (times != 20) {
				
				wifiManager.startScan();
				List<ScanResult> scanResultList = wifiManager.getScanResults();

				if (scanResultList.size() > 0) {
					for (int i = 0; i < scanResultList.size(); i++) {
						// 找到设备的SSID，停止扫描
						if (scanResultList.get(i).SSID.equals("SanZAP")) {
							activity.scanResult = scanResultList.get(i);
							isOK = true;
							activity.handler.sendMessage(activity.handler.obtainMessage(1));
							break;
						}
					}
				}
				times++;
				try {
					Thread.sleep(1000);// sleep 1 secs
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(2));
				break;
			}
		}
	}
}
