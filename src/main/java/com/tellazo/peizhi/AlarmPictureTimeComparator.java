/*
 * Orders AlarmInfo records latest first by negating String.compareTo on their time text, so the
 * order is chronological only while all time strings share one zero-padded layout.
 */
package com.tellazo.peizhi;

import com.tellazo.AlarmInfo;

import java.util.Comparator;

class AlarmPictureTimeComparator implements Comparator{
	private AlarmPictureAdapter adapter;
	
	AlarmPictureTimeComparator(AlarmPictureAdapter adapter_) {
		adapter = adapter_;
	}
	
	public int compareByTimeDesc(AlarmInfo p1, AlarmInfo p2){
		return -p1.getTime().compareTo(p2.getTime());
	}

	@Override
	public int compare(Object p1, Object p2) {
		return compareByTimeDesc((AlarmInfo)p1, (AlarmInfo)p2);
	}

}
