/*
 * Builds and sends a recording schedule for the VideoPlan screen's device, then reports the
 * outcome to the plan's handler. run first connects when the device's P2P handle is zero or less,
 * and posts code 0 if that still fails. Otherwise sendSchedule builds a framed 0021 command,
 * either covering every day all day or built from the four day and time slots chosen on the plan.
 * It sends the command through JNI and posts 1 when the reply contains "0001" and 0 otherwise.
 * When no day is chosen, it posts code 2 and sends nothing.
 */
package com.tellazo.peizhi;

import android.util.Log;

import com.tellazo.Data;
import com.tellazo.JNI;

class VideoPlanSubmitTask implements Runnable// 数据提交线程,判断星期和时间段,进行录像计划的设置
{
   final VideoPlan plan;

   VideoPlanSubmitTask(VideoPlan plan)
   {
      this.plan = plan;
   }

   /**
    * Both branches build the same header: "0021#delete#", then recordMove, the fixed 30,
    * resolution, recordAudio and a group count, each followed by "#". One day#begin#end# group per
    * day follows the header.
    */
   private void sendSchedule()
   {
      if (plan.allDay)
      {
         // Seven groups follow, one for each day number 1 to 7, each running from 00:00:00 to
         // 23:59:59, and the count field 7 before them matches. Each group is 20 characters, 140
         // in all.
         String cmd = new StringBuffer().append("0021").append("#delete#").append(plan.recordMove).append("#30#").append(plan.resolution).append("#").append(plan.recordAudio).append("#")
               .append("7").append("#").append("1").append("#").append("00:00:00").append("#").append("23:59:59")
               .append("#").append("2").append("#").append("00:00:00").append("#").append("23:59:59").append("#")
               .append("3").append("#").append("00:00:00").append("#").append("23:59:59").append("#").append("4")
               .append("#").append("00:00:00").append("#").append("23:59:59").append("#").append("5").append("#")
               .append("00:00:00").append("#").append("23:59:59").append("#").append("6").append("#")
               .append("00:00:00").append("#").append("23:59:59").append("#").append("7").append("#")
               .append("00:00:00").append("#").append("23:59:59").append("#").toString();
         // Frames the body with "$" and its length as four zero-padded digits, so a 212-character
         // body becomes "$0212" followed by the body.
         cmd = "$" + String.format("%04d", cmd.length()) + cmd;
         Log.i("VideoPlan", cmd);
         String result = JNI.cmdFromP2P(Data.devices.get(plan.deviceIndex).getP2pHandle(), 1, cmd, cmd.length());// 发送设置指令
         // Any reply containing "0001" anywhere counts as success, and a null reply counts as
         // failure.
         if (result != null && result.contains("0001"))
         {
            plan.handler.sendMessage(plan.handler.obtainMessage(1));
         }
         else
         {
            plan.handler.sendMessage(plan.handler.obtainMessage(0));
         }
      }
      else
      {
         String days1 = null;
         int dayCount1 = 0;
         if (plan.dateSelection1 != null)
         {
            // For one-character day names, n names joined by ", " are 3n-2 characters long, so
            // (3n-2+2)/3 gives n. "A, B, C" is 7 long and gives 3; a single "A" gives 1.
            dayCount1 = (plan.dateSelection1.length() + 2) / 3;
         }

         if (plan.dateSelection1 != null)
         {
            if (plan.dateSelection1.length() > 1)
            {
               // Pieces after the first keep the space from ", ", for example " B", and are passed
               // to chineseToDigit as they are.
               String[] strDay1 = plan.dateSelection1.split(",");
               StringBuffer day1Buffer = new StringBuffer();
               for (int i = 0; i < strDay1.length; i++)
               {
                  Log.i("VideoPlan", "Day1= " + strDay1[i]);
                  // Each pass appends one group to the shared buffer and copies the whole buffer
                  // into days1, so after the loop days1 holds every group of the slot in order.
                  days1 = day1Buffer.append(plan.chineseToDigit(strDay1[i])).append("#").append(plan.beginTime1).append("#").append(plan.endTime1).append("#").toString();
               }
            }
            else if (plan.dateSelection1.length() == 1)
            {
               // A one-character selection skips the split and yields a single group.
               days1 = new StringBuffer().append(plan.chineseToDigit(plan.dateSelection1)).append("#").append(plan.beginTime1).append("#").append(plan.endTime1).append("#").toString();
            }

         }

         // Slots 2 to 4 repeat slot 1's steps, each with its own dateSelection, beginTime and
         // endTime fields.
         String days2 = null;
         int dayCount2 = 0;
         if (plan.dateSelection2 != null)
         {
            dayCount2 = (plan.dateSelection2.length() + 2) / 3;
         }

         if (plan.dateSelection2 != null)
         {
            if (plan.dateSelection2.length() > 1)
            {
               String[] strDay1 = plan.dateSelection2.split(",");
               StringBuffer day1Buffer = new StringBuffer();
               for (int i = 0; i < strDay1.length; i++)
               {
                  Log.i("VideoPlan", "Day2= " + strDay1[i]);
                  days2 = day1Buffer.append(plan.chineseToDigit(strDay1[i])).append("#").append(plan.beginTime2).append("#").append(plan.endTime2).append("#").toString();
               }
            }
            else if (plan.dateSelection2.length() == 1)
            {
               days2 = new StringBuffer().append(plan.chineseToDigit(plan.dateSelection2)).append("#").append(plan.beginTime2).append("#").append(plan.endTime2).append("#").toString();
            }

         }

         String days3 = null;
         int dayCount3 = 0;
         if (plan.dateSelection3 != null)
         {
            dayCount3 = (plan.dateSelection3.length() + 2) / 3;
         }

         if (plan.dateSelection3 != null)
         {
            if (plan.dateSelection3.length() > 1)
            {
               String[] strDay1 = plan.dateSelection3.split(",");
               StringBuffer day1Buffer = new StringBuffer();
               for (int i = 0; i < strDay1.length; i++)
               {
                  Log.i("VideoPlan", "Day3= " + strDay1[i]);
                  days3 = day1Buffer.append(plan.chineseToDigit(strDay1[i])).append("#").append(plan.beginTime3).append("#").append(plan.endTime3).append("#").toString();
               }
            }
            else if (plan.dateSelection3.length() == 1)
            {
               days3 = new StringBuffer().append(plan.chineseToDigit(plan.dateSelection3)).append("#").append(plan.beginTime3).append("#").append(plan.endTime3).append("#").toString();
            }

         }

         String days4 = null;
         int dayCount4 = 0;
         if (plan.dateSelection4 != null)
         {
            dayCount4 = (plan.dateSelection4.length() + 2) / 3;
         }
         if (plan.dateSelection4 != null)
         {
            if (plan.dateSelection4.length() > 1)
            {
               String[] strDay1 = plan.dateSelection4.split(",");
               StringBuffer day1Buffer = new StringBuffer();
               for (int i = 0; i < strDay1.length; i++)
               {
                  Log.i("VideoPlan", "Day4= " + strDay1[i]);
                  days4 = day1Buffer.append(plan.chineseToDigit(strDay1[i])).append("#").append(plan.beginTime4).append("#").append(plan.endTime4).append("#").toString();
               }
            }
            else if (plan.dateSelection4.length() == 1)
            {
               days4 = new StringBuffer().append(plan.chineseToDigit(plan.dateSelection4)).append("#").append(plan.beginTime4).append("#").append(plan.endTime4).append("#").toString();
            }

         }

         // This sum is written into the command's count field.
         int totalDays = dayCount1 + dayCount2 + dayCount3 + dayCount4;

         // With no day chosen in any slot, nothing is sent; code 2 makes the handler prompt for a
         // time slot.
         if (totalDays == 0)
         {
            plan.waitDialog.dismiss();
            plan.handler.sendMessage(plan.handler.obtainMessage(2));
         }
         else
         {
            StringBuffer cmdBuffer = new StringBuffer();
            cmdBuffer.append("#delete#").append(plan.recordMove).append("#30#").append(plan.resolution).append("#").append(plan.recordAudio).append("#").append(totalDays).append("#");
            // 一行代表一个录像时间段
            if (dayCount1 != 0)
            {
               // A slot whose begin and end are both 00:00:00 is left out of the command.
               if (!(plan.beginTime1.equals("00:00:00") && plan.endTime1.equals("00:00:00")))
               {
                  cmdBuffer.append(days1);
               }
            }
            if (dayCount2 != 0)
            {
               if (!(plan.beginTime2.equals("00:00:00") && plan.endTime2.equals("00:00:00")))
               {
                  cmdBuffer.append(days2);
               }
            }
            if (dayCount3 != 0)
            {
               if (!(plan.beginTime3.equals("00:00:00") && plan.endTime3.equals("00:00:00")))
               {
                  cmdBuffer.append(days3);
               }
            }
            if (dayCount4 != 0)
            {
               if (!(plan.beginTime4.equals("00:00:00") && plan.endTime4.equals("00:00:00")))
               {
                  cmdBuffer.append(days4);
               }
            }

            // The 0021 code goes in front of the header, and framing then adds "$" and the length.
            // A 57-character body gives a command that starts "$00570021#delete#".
            String cmd = new StringBuffer().append("0021").append(cmdBuffer).toString();
            cmd = "$" + String.format("%04d", cmd.length()) + cmd;
            Log.i("VideoPlan", cmd);
            String result = JNI.cmdFromP2P(Data.devices.get(plan.deviceIndex).getP2pHandle(), 1, cmd, cmd.length());
            if (result != null && result.contains("0001"))
            {
               plan.handler.sendMessage(plan.handler.obtainMessage(1));
            }
            else
            {
               plan.handler.sendMessage(plan.handler.obtainMessage(0));
            }
         }
      }
   }

   @Override
   public void run()
   {
      // A handle of zero or less is treated as no connection. The task connects with the device's
      // username and stores the new handle on the device before sending.
      if (Data.devices.get(plan.deviceIndex).getP2pHandle() <= 0)
      {
         Data.devices.get(plan.deviceIndex).setP2pHandle(JNI.P2Pconnect(Data.devices.get(plan.deviceIndex).getUsername()));
         if (Data.devices.get(plan.deviceIndex).getP2pHandle() <= 0)
         {
            // If the new handle is still zero or less, nothing is sent and code 0 reports failure.
            plan.handler.sendMessage(plan.handler.obtainMessage(0));
         }
         else
         {
            sendSchedule();
         }
      }
      else
      {
         sendSchedule();
      }
   }
}
