/*
 * Copies a date picked in a DatePickerDialog into the SearchVideo screen's year, month and day
 * fields, and shows it formatted in dateEdit after chooseDateText.
 */
package com.tellazo.peizhi;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class SearchVideoDateListener implements DatePickerDialog.OnDateSetListener// 日期控件改变时的监听类
{
   final SearchVideo video;

   SearchVideoDateListener(SearchVideo searchVideo)
   {
      video = searchVideo;
   }

   @Override
   public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
   {
      video.year = year;
      video.month = monthOfYear;
      video.day = dayOfMonth;
      // monthOfYear is zero-based, hence the +1: a month index of 0 and day 5 give "-01-05" after
      // the four-digit, zero-padded year.
      video.dateString = String.format("%04d", video.year) + "-" + String.format("%02d", video.month + 1) + "-" + String.format("%02d", video.day);
      video.dateEdit.setText(video.chooseDateText + video.dateString);
   }
}
