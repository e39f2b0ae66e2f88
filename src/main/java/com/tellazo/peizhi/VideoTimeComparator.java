/*
 * Orders video names ascending by the hour and minute after the first '_', for
 * SearchVideoListAdapter's sort.
 */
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
		int i = Integer.parseInt(as2[0]);
		int j = Integer.parseInt(as3[0]);
		// For example, "a_09:59" (599) sorts before "b_10:05", and text before the first '_' does
		// not affect the order. A name lacking '_' or ':' there throws.
		return Integer.compare(i * 60 + Integer.parseInt(as2[1]), j * 60
				+ Integer.parseInt(as3[1]));
	}

	public int compare(Object obj, Object obj1) {
		return compareTime((String) obj, (String) obj1);
	}
}
