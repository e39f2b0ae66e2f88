/*
 * Shows the outcome of a VideoPlan submit posted by the submit task. Each of codes 0, 1 and 2
 * dismisses waitDialog and shows a tip: failure uses the error icon, while success and the prompt
 * to choose a time slot use the smile icon.
 */
package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

class VideoPlanHandler extends Handler// 等待框线程处理
{
   final VideoPlan plan;

   VideoPlanHandler(VideoPlan plan)
   {
      this.plan = plan;
   }

   @Override
   public void handleMessage(Message msg)
   {
      switch (msg.what)
      {
         case 0:// 录像计划设置失败
            plan.waitDialog.dismiss();
            plan.showTip(R.drawable.tips_error, "设置失败");
            break;
         case 1:// 录像计划设置成功
            plan.waitDialog.dismiss();
            plan.showTip(R.drawable.tips_smile, "设置成功");
            break;
         case 2:// 时段选择不可为空
            plan.waitDialog.dismiss();
            plan.showTip(R.drawable.tips_smile, "请选择时段");
            break;
      }
   }
}
