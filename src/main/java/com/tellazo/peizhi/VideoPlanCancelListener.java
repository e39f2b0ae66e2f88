/*
 * Dialog button listener with an empty onClick; a click has no effect beyond the dialog's own
 * handling.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class VideoPlanCancelListener implements DialogInterface.OnClickListener
{
   final VideoPlan plan;

   VideoPlanCancelListener(VideoPlan plan)
   {
      this.plan = plan;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
   }
}
