/*
 * Records the chosen code on CodingDialog: telecontrol, smoke, air, door and curtain map to the
 * letters A to E in selectedCode.
 */
package com.tellazo.peizhi;

import android.widget.RadioGroup;

import com.example.tellazo.R;

class CodingCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener
{
    final CodingDialog owner;
    
    CodingCheckListener(CodingDialog codingdialog)
    {
        owner = codingdialog;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int checkedId)
    {
        // Any other id, such as -1 after the group is cleared, leaves selectedCode as it was.
        switch(radiogroup.getCheckedRadioButtonId()){
	        case R.id.telecontrol:
	            owner.selectedCode = "A";
	            return;
	        case R.id.smoke:
	            owner.selectedCode = "B";
	            return;
	        case R.id.air:
	            owner.selectedCode = "C";
	            return;
	        case R.id.door:
	            owner.selectedCode = "D";
	            return;
	        case R.id.curtain:
	            owner.selectedCode = "E";
	            return;
        }
    }

}
