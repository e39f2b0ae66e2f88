/*
 * Copies the picked date into the fragment's fields and label without zero padding, unlike
 * initDate, so month index 2 and day 5 of year Y give "Y-3-5" for the next query.
 */
package com.tellazo.peizhi;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener{
	AlarmPictureFragment fragment;
	
	public DateSetListener(AlarmPictureFragment instance) {
		fragment = instance;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		fragment.year = year;
		fragment.month = monthOfYear;
		fragment.day =  dayOfMonth;
		fragment.dateText = fragment.year + "-" + (fragment.month+1) + "-" + fragment.day;
		fragment.dateEdit.setText("日期: " + fragment.dateText);
	}
}
