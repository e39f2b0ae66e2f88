/*
 * Lets back close the restart countdown with a please-wait toast; other keys, and repeats of a
 * held back key, do nothing here.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

class ProgressKeyListener implements android.content.DialogInterface.OnKeyListener
{
    final DeviceSettingsHandler owner;

    ProgressKeyListener(DeviceSettingsHandler devicesettingshandler)
    {
        owner = devicesettingshandler;
    }

    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event)
    {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            	owner.settings.rebootCountdown.dismiss();
            	Toast.makeText(owner.settings, "请稍后，设备重启中", Toast.LENGTH_SHORT).show();
            }
        }        
        // Returning false passes every key on to the dialog's default handling.
        return false;
    }
}
