/*
 * Stores the date picked in the dialog on the fragment and rewrites its dateText and date field;
 * dateText is the date the next record query sends.
 */
package com.tellazo.peizhi;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class RecordDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final ReplayRecordFragment owner;

    RecordDateSetListener(ReplayRecordFragment replayRecordFragment)
    {
        owner = replayRecordFragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int inyear, int inmonth, int inday) 
    {
        owner.year = inyear;
        owner.month = inmonth;
        owner.day = inday;
        // inmonth is zero-based, so month 11 with day 5 gives "-12-05".
        owner.dateText=String.format("%04d", owner.year) + "-" + String.format("%02d", owner.month+1) + "-"
        + String.format("%02d", owner.day);
        owner.dateField.setText(owner.datePrefix + owner.dateText);
    }
}
