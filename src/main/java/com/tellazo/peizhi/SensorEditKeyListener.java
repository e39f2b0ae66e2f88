/*
 * Closes the loading dialog shown after an edit on any key event, and returns false so the event
 * is still treated as unhandled.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SensorEditKeyListener implements DialogInterface.OnKeyListener
{
   final SensorEditCallback callback;

   SensorEditKeyListener(SensorEditCallback editCallback)
   {
      callback = editCallback;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
   {
      dialog.dismiss();
      return false;
   }
}
