/*
 * On any key event, the dialog it listens to is dismissed; returning false leaves the event
 * unconsumed.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SensorSettingKeyListener implements DialogInterface.OnKeyListener
{
   final SensorSetting setting;

   SensorSettingKeyListener(SensorSetting sensorSetting)
   {
      setting = sensorSetting;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
   {
      dialog.dismiss();
      return false;
   }
}
