package com.tellazo.peizhi;

/**
 * Runs loadSensors off the main thread.
 */
class SensorSettingRefreshThread extends Thread
{
   final SensorSetting setting;

   SensorSettingRefreshThread(SensorSetting paramView)
   {
      setting = paramView;
   }

   @Override
   public void run()
   {
      setting.loadSensors();
   }
}
