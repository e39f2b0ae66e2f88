/*
 * Opens an AlterSensorDialog for the sensor at this row's position when the edit view is clicked.
 * It passes the setting screen, its device position, and a SensorEditCallback that reloads the
 * list after a successful edit.
 */
package com.tellazo.peizhi;

import android.view.View;
import android.view.Window;

import com.example.tellazo.R;

class SensorEditClickListener implements View.OnClickListener// 给传感器的编辑控件添加的点击监听
{
   final SensorListAdapter adapter;
   private final int position;

   SensorEditClickListener(SensorListAdapter sensorListAdapter, int position)
   {
      adapter = sensorListAdapter;
      this.position = position;
   }

   @Override
   public void onClick(View paramView)
   {
      AlterSensorDialog alterSensorDialog = new AlterSensorDialog(adapter.setting, R.style.dialog, adapter.setting.position, adapter.setting.sensorList.get(position), new SensorEditCallback(this));
      // The back key does not cancel the dialog.
      alterSensorDialog.setCancelable(false);
      alterSensorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      alterSensorDialog.show();
   }
}
