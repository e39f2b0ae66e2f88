/*
 * Closes the switch popup when its cancel button is pressed.
 */
package com.tellazo.peizhi;

import android.view.View;

class PopupCancelListener implements View.OnClickListener
{
    final SwitchPopupWindow owner;

    PopupCancelListener(SwitchPopupWindow switchPopupWindow)
    {
        owner = switchPopupWindow;
    }
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
