/*
 * Keeps one sensor row's two text views and its delete and edit views, so a recycled row needs no
 * new lookups.
 */
package com.tellazo.peizhi;

import android.view.View;
import android.widget.TextView;

class SensorViewHolder
{
   TextView idText;
   TextView typeText;
   View deleteView;
   View editView;
   final SensorListAdapter adapter;

   SensorViewHolder(SensorListAdapter paramSensorListAdapter)
   {
      adapter = paramSensorListAdapter;
   }
}
