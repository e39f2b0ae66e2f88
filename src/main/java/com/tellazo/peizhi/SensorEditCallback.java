/*
 * Receives the result of the sensor edit dialog. On the exact string "success" it shows a loading
 * dialog on the SensorSetting screen that any key dismisses, and starts a
 * SensorSettingRefreshThread to reload the sensors. Any other result, or null, does nothing.
 */
package com.tellazo.peizhi;

import com.tellazo.util.LoadingDialog;

class SensorEditCallback implements StringCallback
{
   final SensorEditClickListener listener;

   SensorEditCallback(SensorEditClickListener editClickListener)
   {
      listener = editClickListener;
   }

   @Override
   public void deliver(String result)
   {
      if (result != null && result.equals("success"))
      {
         listener.adapter.setting.loadingDialog = new LoadingDialog(listener.adapter.setting, "正在刷新传感器信息");
         listener.adapter.setting.loadingDialog.show();
         listener.adapter.setting.loadingDialog.setOnKeyListener(new SensorEditKeyListener(this));
         new SensorSettingRefreshThread(listener.adapter.setting).start();
      }
   }
}
