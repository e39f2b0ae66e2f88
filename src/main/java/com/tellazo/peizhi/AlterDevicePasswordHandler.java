/*
 * Turns result codes posted to it into feedback on an AlterDevicePassword screen. Each of the five
 * codes dismisses that screen's progressDialog, shows a toast with an icon and one of its tip
 * strings, and makes sureButton clickable again. Codes 1 and 3 use the error icon, 2 the smile
 * icon, and 4 and 5 the warning icon.
 */
package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

class AlterDevicePasswordHandler extends Handler
{
   final AlterDevicePassword password;

   AlterDevicePasswordHandler(AlterDevicePassword passwordparam)
   {
      super();
      password = passwordparam;
   }

   @Override
   public void handleMessage(Message msg)
   {
      // Any other what value matches no case, so the progress dialog stays up and sureButton is
      // left as it was.
      switch (msg.what)
      {
         case 1:
            password.progressDialog.dismiss();
            password.showToast(R.drawable.tips_error, password.tipNetworkError);
            password.sureButton.setClickable(true);
            break;
         case 2:
            password.progressDialog.dismiss();
            password.showToast(R.drawable.tips_smile, password.successTip);
            password.sureButton.setClickable(true);
            break;
         case 3:
            password.progressDialog.dismiss();
            password.showToast(R.drawable.tips_error, password.errorTip);
            password.sureButton.setClickable(true);
            break;
         case 4:
            password.progressDialog.dismiss();
            password.showToast(R.drawable.tips_warning, password.tipPreError);
            password.sureButton.setClickable(true);
            break;
         case 5:
            password.progressDialog.dismiss();
            password.showToast(R.drawable.tips_warning, password.tipNewError);
            password.sureButton.setClickable(true);
            break;
      }
   }
}
