package com.tellazo.peizhi;

import android.view.View;

/**
 * Deletes the sensor at the row's position on the device.
 */
class SensorDeleteClickListener implements View.OnClickListener// 给传感器的删除控件添加的点击监听
{
   final SensorListAdapter adapter;
   private final int position;

   SensorDeleteClickListener(SensorListAdapter adapter, int position)
   {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View paramView)
   {
      new SensorDeleteThread(this, position).start();
   }
}
