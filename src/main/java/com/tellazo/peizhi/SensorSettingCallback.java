/*
 * Handles a result reported back to the SensorSetting screen. Only the exact string "success"
 * triggers a reload: it shows a loading dialog that any key dismisses and starts a
 * SensorSettingRefreshThread. Null and other results are ignored.
 */
package com.tellazo.peizhi;

import com.tellazo.util.LoadingDialog;

class SensorSettingCallback implements ResultCallback// 回调接口的实现类
{
   final SensorSetting setting;

   SensorSettingCallback(SensorSetting sensorSetting)
   {
      setting = sensorSetting;
   }

   @Override
   public void onResult(String result)
   {
      if (result != null && result.equals("success"))
      {
         // --加载传感器信息
         setting.loadingDialog = new LoadingDialog(setting, "正在刷新传感器信息");
         setting.loadingDialog.show();
         setting.loadingDialog.setOnKeyListener(new SensorSettingCallbackKeyListener(SensorSettingCallback.this));
         new SensorSettingRefreshThread(setting).start();
      }
   }
}
