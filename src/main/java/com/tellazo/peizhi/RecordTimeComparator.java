/*
 * Orders record names by the hour and minute in their third '_' field; RecordAdapter sorts
 * recordNames with it on each row bind.
 */
package com.tellazo.peizhi;

import java.util.Comparator;

class RecordTimeComparator implements Comparator
{
    RecordTimeComparator(RecordAdapter recordAdapter)
    {
        owner = recordAdapter;
    }

    final RecordAdapter owner;
	
	/**
	 * Compares by "HH:MM" in the third '_' field; "a_b_09:30" is 570 minutes. Equal times return
	 * 0.
	 */
	public int compareByTime(String first, String second){
		  String[] time1 = first.split("_");
		  String[] time2 = second.split("_");
		  
		  // Each name needs at least three '_' fields and a third field of digits, a colon and
		  // digits, or the indexing or Integer.valueOf throws.
		  String[] hm1 = time1[2].split(":");
		  String[] hm2 = time2[2].split(":");
		  int h1 = Integer.valueOf(hm1[0]);
		  int h2 = Integer.valueOf(hm2[0]);
		  int m1 = Integer.valueOf(hm1[1]);
		  int m2 = Integer.valueOf(hm2[1]);
		  
		  // Compares total minutes, so "9:5" counts as 545 and sorts before "10:00" at 600.
		  return Integer.compare(h1*60+m1, h2*60+m2);

	  }

    @Override
	public int compare(Object object1, Object object2) {
    	return compareByTime((String)object1,(String)object2);
		}
}
