/*
 * Holds one sensor's id, type and name as strings behind plain accessors, plus the SensorSetting
 * it was created for. The three strings stay null until set.
 */
package com.tellazo.peizhi;

public class SensorInfo
{
   private String id;
   private String type;
   private String name;
   final SensorSetting setting;

   public SensorInfo(SensorSetting sensorSetting)
   {
      setting = sensorSetting;
   }

   public String getId()
   {
      return id;
   }

   public void setId(String id)
   {
      this.id = id;
   }

   public String getType()
   {
      return type;
   }

   public void setType(String type)
   {
      this.type = type;
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

}
