package com.tellazo.peizhi;

import java.util.Comparator;

class WifiSignalComparator implements Comparator {

	final WifiListAdapter this_wifi;

	WifiSignalComparator(WifiListAdapter wifilistadapterdevice) {
		this_wifi = wifilistadapterdevice;
	}

	/**
	 * Stronger levels sort first, and equal levels compare as 0. Each entry needs at least three
	 * '/' fields.
	 */
	public int compareBySignal(String s, String s1) {
		String as[] = s.split("/");
		String as1[] = s1.split("/");
		int i = this_wifi.signalLevel(as[2]);
		int j = this_wifi.signalLevel(as1[2]);
		if (i < j)
			return 1; 
		return i <= j ? 0 : -1;
	}

	public int compare(Object obj, Object obj1) {
		return compareBySignal((String) obj, (String) obj1);
	}
}
