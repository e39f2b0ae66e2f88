/*
 * Writes a picked time into one of VideoPlan's eight time slots. The index selects a begin or end
 * field, which gets an HH:mm:ss string, and the matching view shows it.
 */
package com.tellazo.peizhi;

import android.app.TimePickerDialog;
import android.util.Log;
import android.widget.TimePicker;

class VideoPlanTimeListener implements TimePickerDialog.OnTimeSetListener {
    final VideoPlan plan;
    /**
     * Values 1 to 4 select beginTime1 to beginTime4, 5 to 7 select endTime1 to endTime3, and any
     * other value selects endTime4.
     */
    private final int index;

    VideoPlanTimeListener(VideoPlan plan, int index) {
        this.plan = plan;
        this.index = index;
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String strTime;
        // Values up to 9 get a leading zero: 7 and 5 give "07:05", 9 and 30 give "09:30", and 14
        // and 30 stay "14:30".
        if (hourOfDay <= 9 && minute <= 9)
            strTime = "0" + hourOfDay + ":" + "0" + minute;
        else if (hourOfDay <= 9 && minute > 9)
            strTime = "0" + hourOfDay + ":" + minute;
        else if (hourOfDay > 9 && minute <= 9)
            strTime = hourOfDay + ":" + "0" + minute;
        else
            strTime = hourOfDay + ":" + minute;

        // Seconds are always ":00", so 07:05 is stored and shown as "07:05:00"; the picker
        // supplies no seconds.
        if (index == 1) {
            this.plan.beginTime1 = strTime + ":00";
            this.plan.beginView1.setText(this.plan.beginTime1);
            Log.i("VideoPlan", "strBegin1= " + this.plan.beginTime1);
        } else if (index == 2) {
            this.plan.beginTime2 = strTime + ":00";
            this.plan.beginView2.setText(this.plan.beginTime2);
            Log.i("VideoPlan", "strBegin2= " + this.plan.beginTime2);
        } else if (index == 3) {
            this.plan.beginTime3 = strTime + ":00";
            this.plan.beginView3.setText(this.plan.beginTime3);
            Log.i("VideoPlan", "strBegin3= " + this.plan.beginTime3);
        } else if (index == 4) {
            this.plan.beginTime4 = strTime + ":00";
            this.plan.beginView4.setText(this.plan.beginTime4);
            Log.i("VideoPlan", "strBegin4= " + this.plan.beginTime4);
        } else if (index == 5) {
            this.plan.endTime1 = strTime + ":00";
            this.plan.endView1.setText(this.plan.endTime1);
            Log.i("VideoPlan", "strEnd1= " + this.plan.endTime1);
        } else if (index == 6) {
            this.plan.endTime2 = strTime + ":00";
            this.plan.endView2.setText(this.plan.endTime2);
            Log.i("VideoPlan", "strEnd2= " + this.plan.endTime2);
        } else if (index == 7) {
            this.plan.endTime3 = strTime + ":00";
            this.plan.endView3.setText(this.plan.endTime3);
            Log.i("VideoPlan", "strEnd3= " + this.plan.endTime3);
        } else {
            // Reached for index 8 and for any value outside 1 to 7, such as 0.
            this.plan.endTime4 = strTime + ":00";
            this.plan.endView4.setText(this.plan.endTime4);
            Log.i("VideoPlan", "strEnd4= " + this.plan.endTime4);
        }
    }
}
