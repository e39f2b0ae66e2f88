/*
 * Tracks the weekdays checked in a multi-choice dialog for one of four VideoPlan time slots. Each
 * check or uncheck edits the selection buffer, rebuilds selectedText from it, and writes that text
 * to the slot's dateSelection field and date view. A dayIndex of 1 to 3 picks slots 1 to 3, and
 * any other value picks slot 4.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.util.Log;

class VideoPlanDayChoiceListener implements DialogInterface.OnMultiChoiceClickListener// 选择使能的星期,生成录像计划
{
   final VideoPlan plan;
   /**
    * Holds each checked day as its text plus ", " in click order, so a non-empty buffer always
    * ends in a separator that selectedText drops.
    */
   StringBuffer selection;// 选择内容的缓存
   private final String[] days;
   String selectedText;// 选择的星期拼接在一起的文本
   private final int dayIndex;

   VideoPlanDayChoiceListener(VideoPlan plan, String[] days, int dayIndex)
   {
      this.plan = plan;
      this.days = days;
      this.dayIndex = dayIndex;
      selection = new StringBuffer(100);
      selectedText = null;
   }

   @Override
   public void onClick(DialogInterface dialog, int which, boolean isChecked)
   {
      // A check adds the day's text and an uncheck takes it out. While no day is checked
      // selectedText is null, and null is written to the slot.
      if (isChecked)
      {
         // Only the option text after its first two characters is kept. Checking two days whose
         // remaining text is "A" and then "B" gives the buffer "A, B, " and selectedText "A, B".
         selection.append(days[which].substring(2) + ", ");
         selectedText = selection.substring(0, selection.length() - 2);
      }
      else
      {
         String day = days[which].substring(2) + ", ";
         // Removes the first occurrence of the day together with its separator; the remaining days
         // keep their click order.
         selection.delete(selection.indexOf(day), selection.indexOf(day) + day.length());
         selectedText = selection.length() == 0 ? null : selection.substring(0, selection.length() - 2);
      }

      if (dayIndex == 1)
      {
         plan.dateSelection1 = selectedText;
         plan.dateView1.setText(selectedText);
         Log.i("VideoPlan", "strDay1= " + plan.dateSelection1);
      }
      else if (dayIndex == 2)
      {
         plan.dateSelection2 = selectedText;
         plan.dateView2.setText(selectedText);
         Log.i("VideoPlan", "strDay2= " + plan.dateSelection2);
      }
      else if (dayIndex == 3)
      {
         plan.dateSelection3 = selectedText;
         plan.dateView3.setText(selectedText);
         Log.i("VideoPlan", "strDay3= " + plan.dateSelection3);
      }
      else
      {
         plan.dateSelection4 = selectedText;
         plan.dateView4.setText(selectedText);
         Log.i("VideoPlan", "strDay4= " + plan.dateSelection4);
      }
   }
}
