/*
 * Raw comparator over Friend objects that places status "1" before "0"; each element is cast to
 * Friend.
 */
package com.tellazo.friends;

import java.util.Comparator;

class FriendStatusComparator implements Comparator{
    final FriendsAdapter adapter;
    FriendStatusComparator(FriendsAdapter adapter){
       this.adapter=adapter;
    }
    public int compareByStatus(Friend d1,Friend d2){
    	String status1=d1.getStatus();
    	String status2=d2.getStatus();

		if(status1.equals(status2)){
			return 0;
		}else if(status1.equals("1")&&status2.equals("0")) {
			return -1;
		} else if(status1.equals("0")&&status2.equals("1")) {
			return 1;
		} else {
			// Any other unequal pair falls back to string order, e.g. "-1" versus "0" returns a
			// negative value because '-' precedes '0'.
			return status1.compareTo(status2);
		}

    }
	@Override
	public int compare(Object object1, Object object2) {
		Friend d1=(Friend)object1;
		Friend d2=(Friend)object2;
		return compareByStatus(d1,d2);
	}
	

}
