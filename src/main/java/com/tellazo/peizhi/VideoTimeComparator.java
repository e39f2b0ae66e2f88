package com.tellazo.peizhi;

import java.util.Comparator;

class VideoTimeComparator implements Comparator {

	final SearchVideoListAdapter adapter;

	VideoTimeComparator(SearchVideoListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Compares hour*60+minute after the first '_'; "x_10:05" gives 605. Equal times give 0.
	 */
	public int compareTime(String s, String s1) {
		String as[] = s.split("_");
		String as1[] = s1.split("_");
		String as2[] = as[1].split(":");
		String as3[] = as1[1].split(":");
		int i = Integer.valueOf(as2[0]).intValue();
		int j = Integer.valueOf(as3[0]).intValue();
		return Integer.compare(i * 60 + Integer.valueOf(as2[1]).intValue(), j * 60
				+ Integer.valueOf(as3[1]).intValue());
	}

	public int compare(Object obj, Object obj1) {
		return compareTime((String) obj, (String) obj1);
	}
}
