/*
 * Adapts the fragment's static alarmPictures list to list rows, each showing an alarm's time, type
 * and sensor name with id. Before binding a row it sorts that list newest-first with
 * AlarmPictureTimeComparator. It reuses inflated rows through an AlarmPictureViewHolder kept as
 * the view's tag.
 */
package com.tellazo.peizhi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tellazo.R;
import com.tellazo.AlarmInfo;

import java.util.Collections;

class AlarmPictureAdapter extends BaseAdapter {
	private AlarmPictureFragment fragment;
	
	AlarmPictureAdapter(AlarmPictureFragment instance) {
		fragment = instance;
	}
	
	@Override
	public int getCount() {
		
		// A null list counts as empty, so the list view shows no rows.
		return AlarmPictureFragment.alarmPictures == null ? 0 : AlarmPictureFragment.alarmPictures.size();
	}

	@Override
	public Object getItem(int position) {

		return AlarmPictureFragment.alarmPictures.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressWarnings({ "unchecked" })
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The shared list is sorted in place on every row bind, so the position read below indexes
		// it in newest-first order.
		Collections.sort(AlarmPictureFragment.alarmPictures, new AlarmPictureTimeComparator(this));

		AlarmPictureViewHolder holder;
		
		// A row is inflated, and its three text views cached in a new holder, only when no
		// recycled view is offered; a recycled row gets its holder back from the tag.
		if(convertView == null){
			holder = new AlarmPictureViewHolder(this);
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.alarm_picture_item, null);
			holder.timeView = (TextView)convertView.findViewById(R.id.alarm_picture_time);
			holder.typeView = (TextView)convertView.findViewById(R.id.alarm_picture_type);
			holder.sensorView = (TextView)convertView.findViewById(R.id.alarm_picture_id);
			
			convertView.setTag(holder);
		}else{
			holder = (AlarmPictureViewHolder)convertView.getTag();
		}
		holder.timeView.setText(((AlarmInfo) AlarmPictureFragment.alarmPictures.get(position)).getTime());
		holder.typeView.setText("类型: " + ((AlarmInfo) AlarmPictureFragment.alarmPictures.get(position)).getType());
		holder.sensorView.setText("传感器: " + ((AlarmInfo) AlarmPictureFragment.alarmPictures.get(position)).getSensorName()
				+ "(" + ((AlarmInfo) AlarmPictureFragment.alarmPictures.get(position)).getSensorId() + ")");
		return convertView;
	}		
}
