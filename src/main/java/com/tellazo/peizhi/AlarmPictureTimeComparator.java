package com.tellazo.peizhi;

import com.tellazo.DeviceInfo2;

import java.util.Comparator;

class AlarmPictureTimeComparator implements Comparator{
	private AlarmPictureAdapter adapter;
	
	AlarmPictureTimeComparator(AlarmPictureAdapter adapter_) {
		adapter = adapter_;
	}
	
	/**
	 * Descending string order of the time text. This is chronological only while all times share
	 * one zero-padded layout.
	 */
	public int compareByTimeDesc(DeviceInfo2 p1, DeviceInfo2 p2){
		return -p1.getPort().compareTo(p2.getPort());
	}

	@Override
	public int compare(Object p1, Object p2) {
		return compareByTimeDesc((DeviceInfo2)p1, (DeviceInfo2)p2);
	}

}
