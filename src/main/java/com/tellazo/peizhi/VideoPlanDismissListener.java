/*
 * Button listener for a VideoPlan dialog whose onClick has an empty body, so clicking it changes
 * no state on the plan.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class VideoPlanDismissListener implements DialogInterface.OnClickListener// 关闭此提示框控件
{
   final VideoPlan plan;

   VideoPlanDismissListener(VideoPlan plan)
   {
      this.plan = plan;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
   }
}
