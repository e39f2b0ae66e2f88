package com.tellazo.friends;

import java.util.Comparator;

/**
 * Orders FriendEntry objects by state: "1" before "0", any other pair by String.compareTo, so
 * ("1","0") gives -1.
 */
class FriendStateComparator implements Comparator
{
	final ShareVideoAdapter adapter;
	
	FriendStateComparator (ShareVideoAdapter adt){
		adapter = adt;
	}
	
	public int compareByState (FriendEntry e1, FriendEntry e2){
		int result = 0;
		String s1 = e1.getState();
		String s2 = e2.getState();
		if (s1.equals(s2))
		{
			result = 0;
		}
		else{
			if (s1.equals("1") && s2.equals("0"))//状态1排在前
			{
				result = -1;
			}
			else if (s1.equals("0") && s2.equals("1"))
			{
				result = 1;
			}
			else{
				result = s1.compareTo(s2);
			}
		}
	    return result;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		FriendEntry e1 = (FriendEntry)o1;
		FriendEntry e2 = (FriendEntry)o2;
		return compareByState(e1,e2);
	}  
}
