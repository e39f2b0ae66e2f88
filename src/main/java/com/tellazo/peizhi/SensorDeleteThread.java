/*
 * Runs off the calling thread to delete one sensor from the device. It frames command 1032 with
 * the sensor's id and type and sends it over the device's P2P handle through JNI. Only when the
 * reply contains "10320001" does it post message 4, carrying the SensorInfo, to the setting's
 * handler; any other reply, null included, posts nothing.
 */
package com.tellazo.peizhi;

import com.tellazo.Data;
import com.tellazo.JNI;

class SensorDeleteThread extends Thread
{
   final SensorDeleteClickListener listener;
   private final int position;

   SensorDeleteThread(SensorDeleteClickListener deleteClickListener, int position)
   {
      super();
      this.listener = deleteClickListener;
      this.position = position;
   }

   @Override
   public void run()
   {
      SensorInfo sensor = listener.adapter.setting.sensorList.get(position);
      String deleteCmdString = "1032" + sensor.getId() + "#" + sensor.getType() + "#";
      // Example: id "5" and type "B" give the 8-character body "10325#B#", framed as
      // "$000810325#B#".
      deleteCmdString = "$" + String.format("%04d", deleteCmdString.length()) + deleteCmdString;
      String result = JNI.cmdFromP2P(Data.devices.get(listener.adapter.setting.position).getP2pHandle(), 1, deleteCmdString, deleteCmdString.length());
      if (result != null && result.contains("10320001"))
      {
         // The handler removes the deleted sensor on the main thread, where the adapter reads the
         // list.
         listener.adapter.setting.handler.sendMessage(listener.adapter.setting.handler.obtainMessage(4, sensor));
      }
   }
}
