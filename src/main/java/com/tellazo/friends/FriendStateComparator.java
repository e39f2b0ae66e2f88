/*
 * Supplies the order ShareVideoAdapter sorts its friends by, so friends with status "1" are listed
 * above those with "0".
 */
package com.tellazo.friends;

import java.util.Comparator;

/**
 * Orders Friend objects by state: "1" before "0", any other pair by String.compareTo, so
 * ("1","0") gives -1.
 */
class FriendStateComparator implements Comparator
{
	final ShareVideoAdapter adapter;
	
	FriendStateComparator (ShareVideoAdapter adapter){
		this.adapter = adapter;
	}
	
	public int compareByState (Friend e1, Friend e2){
		int result = 0;
		String s1 = e1.getStatus();
		String s2 = e2.getStatus();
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
				// Other status values fall back to lexical order, so ("2","1") gives a positive
				// result; getStatus() must not return null.
				result = s1.compareTo(s2);
			}
		}
	    return result;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		// Raw Comparator, so any element that is not a Friend throws ClassCastException here.
		Friend e1 = (Friend)o1;
		Friend e2 = (Friend)o2;
		return compareByState(e1,e2);
	}  
}
