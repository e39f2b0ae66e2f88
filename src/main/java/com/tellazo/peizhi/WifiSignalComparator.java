/*
 * Sorts Wi-Fi entries by descending signal level, computed by WifiListAdapter.signalLevel from the
 * third '/' field.
 */
package com.tellazo.peizhi;

import java.util.Comparator;

class WifiSignalComparator implements Comparator {

	final WifiListAdapter adapter;

	WifiSignalComparator(WifiListAdapter adapter) {
		this.adapter = adapter;
	}

	public int compareBySignal(String s, String s1) {
		String as[] = s.split("/");
		String as1[] = s1.split("/");
		int i = adapter.signalLevel(as[2]);
		int j = adapter.signalLevel(as1[2]);
		// Level 4 against level 2 gives -1, which puts 4 first. Equal levels give 0, and
		// Collections.sort is stable, so they keep their order.
		if (i < j)
			return 1; 
		return i <= j ? 0 : -1;
	}

	public int compare(Object obj, Object obj1) {
		return compareBySignal((String) obj, (String) obj1);
	}
}
