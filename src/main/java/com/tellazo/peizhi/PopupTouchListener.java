/*
 * Dismisses the switch popup when a touch is lifted above the top edge of pop_layout.
 */
package com.tellazo.peizhi;

import android.view.MotionEvent;
import android.view.View;

import com.example.tellazo.R;

class PopupTouchListener implements View.OnTouchListener
{
    final SwitchPopupWindow owner;

    PopupTouchListener(SwitchPopupWindow switchPopupWindow)
    {
        owner = switchPopupWindow;
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		int height = owner.contentView.findViewById(R.id.pop_layout).getTop();
		int y=(int) event.getY();
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(y<height){
				owner.dismiss();
			}
		}				
		// Returns true for every event, so touches on the content view are always consumed.
		return true;
	}
}
