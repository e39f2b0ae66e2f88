/*
 * Calls the setting screen's loadSensors on a new thread, so the sensor query runs off the thread
 * that starts it.
 */
package com.tellazo.peizhi;

class SensorSettingRefreshThread extends Thread
{
   final SensorSetting setting;

   SensorSettingRefreshThread(SensorSetting sensorSetting)
   {
      setting = sensorSetting;
   }

   @Override
   public void run()
   {
      setting.loadSensors();
   }
}
