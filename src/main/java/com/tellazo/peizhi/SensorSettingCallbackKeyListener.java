/*
 * Dismisses the dialog it is attached to on any key event, down or up, and returns false so the
 * event is not consumed.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SensorSettingCallbackKeyListener implements DialogInterface.OnKeyListener
{
   final SensorSettingCallback callback;

   SensorSettingCallbackKeyListener(SensorSettingCallback settingCallback)
   {
      callback = settingCallback;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
   {
      dialog.dismiss();
      return false;
   }
}
