package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Results of sensor loading and deletion.
 */
class SensorSettingHandler extends Handler// 接收事件的内部类
{
   final SensorSetting setting;

   SensorSettingHandler(SensorSetting sensorSetting)
   {
      setting = sensorSetting;
   }

   @Override
   public void handleMessage(Message msg)
   {
      switch (msg.what)
      {
         case 1:// 加载传感器信息成功
            setting.loadingDialog.dismiss();
            setting.sensorList = (ArrayList<SensorInfo>) msg.obj;
            setting.refreshAdapter();
            break;
         // A failed or cancelled load only closes the dialog and leaves the list as it was.
         case 2:// 加载传感器信息失败
            setting.loadingDialog.dismiss();
            break;
         case 3:
            setting.loadingDialog.dismiss();
            break;
         // No loading dialog is shown for a delete: the deleted sensor leaves the list, which is
         // refreshed.
         case 4:// 删除传感器成功
            setting.sensorList.remove(msg.obj);
            setting.refreshAdapter();
            break;
      }
   }
}
