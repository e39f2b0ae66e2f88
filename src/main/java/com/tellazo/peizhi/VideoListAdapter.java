/*
 * Shows AlarmReplayFragment.videoNames as one text row per name, sorted in place by
 * VideoNameTimeComparator before each row is bound, earliest time of day first. Offered rows are
 * reused, but a new VideoViewHolder is made and the text view looked up on every call.
 */
package com.tellazo.peizhi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tellazo.R;

import java.util.Collections;

class VideoListAdapter extends BaseAdapter {
	AlarmReplayFragment fragment;
	
	public VideoListAdapter(AlarmReplayFragment instance) {
		this.fragment = instance;
	}
	
	@Override
	public int getCount() {
		return fragment.videoNames == null ? 0 : fragment.videoNames.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.videoNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Sorting the shared list here keeps the position below in ascending time order.
		Collections.sort(fragment.videoNames,new VideoNameTimeComparator(this));
		VideoViewHolder holder = new VideoViewHolder(this);
		if(convertView == null){
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.video_sear, null);
		}
			holder.textView = (TextView)convertView.findViewById(R.id.tv_empty_tips);
			
			String str = (String)(fragment.videoNames.get(position));
			
			holder.textView.setText(str);
		return convertView;
	}		
}
