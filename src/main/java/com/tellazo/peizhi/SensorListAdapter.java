/*
 * Feeds the SensorSetting screen's sensorList to a list view, one sensor_list_item row per sensor.
 * The adapter keeps no copy of its own: the count, the items and the row text are read from
 * setting.sensorList each time they are asked for. Each row shows the sensor's type label with its
 * id and its name, and wires its delete and edit views to listeners that carry the row position.
 */
package com.tellazo.peizhi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tellazo.R;

public class SensorListAdapter extends BaseAdapter
{

   private Context context = null;
   private LayoutInflater inflater;
   final SensorSetting setting;

   public SensorListAdapter(SensorSetting sensorSetting, Context context)
   {
      super();
      setting = sensorSetting;
      this.context = context;
      // The inflater is created only when a context is given, and getView needs it to build new
      // rows.
      if (this.context != null)
      {
         this.inflater = LayoutInflater.from(this.context);
      }
   }

   @Override
   public int getCount()
   {
      return setting.sensorList.size();
   }

   @Override
   public Object getItem(int position)
   {
      return setting.sensorList.get(position);
   }

   @Override
   public long getItemId(int position)
   {
      // The id is simply the row position, not a value taken from the sensor.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      SensorViewHolder holder = null;
      // Rows are recycled. A new row is inflated, its views are looked up once and kept in a
      // SensorViewHolder on the row's tag, and a reused row gets them back from that tag.
      if (convertView == null)
      {
         convertView = inflater.inflate(R.layout.sensor_list_item, null);
         holder = new SensorViewHolder(this);
         holder.deleteView = convertView.findViewById(R.id.vSensorDelete);
         holder.editView = convertView.findViewById(R.id.vSensorEdit);
         holder.idText = (TextView) convertView.findViewById(R.id.txvSensorID);
         holder.typeText = (TextView) convertView.findViewById(R.id.txvSensorType);
         convertView.setTag(holder);
      }
      else
      {
         holder = (SensorViewHolder) convertView.getTag();
      }

      // Type codes "A" to "E" map to the labels 遥控, 烟感, 气感, 门磁 and 幕帘. Any other code gives an
      // empty label, so type "X" with id "7" shows as "类型: (7)".
      String type = setting.sensorList.get(position).getType().equals("A") ? "遥控" : setting.sensorList.get(position).getType().equals("B") ? "烟感" : setting.sensorList.get(position).getType().equals("C") ? "气感" : setting.sensorList.get(position).getType().equals("D") ? "门磁" : setting.sensorList.get(position).getType().equals("E") ? "幕帘" : "";
      holder.typeText.setText("类型: " + type + "(" + setting.sensorList.get(position).getId() + ")");
      holder.idText.setText("名称: " + setting.sensorList.get(position).getName());
      // Listeners are set anew on every call, so a recycled row acts on its current position and
      // not on the one it was first built for.
      holder.deleteView.setOnClickListener(new SensorDeleteClickListener(this, position));
      holder.editView.setOnClickListener(new SensorEditClickListener(this, position));
      return convertView;
   }
}
