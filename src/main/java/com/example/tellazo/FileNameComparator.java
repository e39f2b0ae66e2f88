/*
 * Orders picture paths by their count of underscore-separated parts, more parts first, and equal
 * counts in descending string order.
 */
package com.example.tellazo;

import java.util.Comparator;

class FileNameComparator implements Comparator {
	final PictureAdapter adapter;
	FileNameComparator(PictureAdapter adapter) {
		this.adapter = adapter;
	}
	public int compareNames(String name1, String name2) {
        String[] strings1 = name1.split("_");
        String[] strings2 = name2.split("_");
        // More parts sorts first: "a_b_c" splits into 3 parts against 2 for "a_b", so -1 puts
        // "a_b_c" ahead.
        if (strings1.length > strings2.length) {
			return -1;
		} else if (strings1.length < strings2.length) {
			return 1;
		} else {
			// Equal counts sort descending: "x_2" against "x_1" compares positive, negated to -1,
			// so "x_2" comes first.
			int compResult = name1.compareTo(name2);
			return -compResult;
		}
    }
	@Override
	public int compare(Object name1, Object name2) {
		return compareNames((String)name1, (String)name2);
	}
}
