package com.tellazo.peizhi;

import java.util.Comparator;

class VideoNameTimeComparator implements Comparator {
	VideoListAdapter adapter;
	
	public VideoNameTimeComparator(VideoListAdapter adapter_) {
		adapter = adapter_;
	}
	
	/**
	 * Orders by minutes of the day from the third '_' part: "a_b_12:30:00.va" gives 12*60+30 =
	 * 750. Names need a numeric hour and minute there. Equal times return 0.
	 */
	public int compareRecordTime(String p1, String p2){
		String[] vName1 = p1.split("_");
		String[] vName2 = p2.split("_");
		String[] time1 = vName1[2].split(":");
		String[] time2 = vName2[2].split(":");
		int time1_1 = Integer.valueOf(time1[0]);
		int time2_1 = Integer.valueOf(time2[0]);
		int time1_2 = Integer.valueOf(time1[1]);
		int time2_2 = Integer.valueOf(time2[1]);
		int time_number1 = time1_1*60+time1_2;
		int time_number2 = time2_1*60+time2_2;
		
		return Integer.compare(time_number1, time_number2);
		
	}

	@Override
	public int compare(Object p1, Object p2) {
		return compareRecordTime((String)p1, (String)p2);
	}

}
