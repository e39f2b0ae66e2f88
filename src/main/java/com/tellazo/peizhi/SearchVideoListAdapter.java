/*
 * Lists SearchVideo.videoList as one text row per entry, ordered by the hour and minute after the
 * first '_'.
 */
package com.tellazo.peizhi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tellazo.R;

import java.util.Collections;

class SearchVideoListAdapter extends BaseAdapter {
	final SearchVideo video;

	SearchVideoListAdapter(SearchVideo video) {
		this.video = video;
	}

	public int getCount() {
		return video.videoList == null ? 0 : video.videoList.size();
	}

	public Object getItem(int i) {
		return video.videoList.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		// Sorting in place on every call keeps position i in time order, so every entry must have
		// the form VideoTimeComparator parses.
		Collections.sort(video.videoList, new VideoTimeComparator(this));
		// The holder is created anew and not stored, so findViewById runs for every row bound.
		TextViewHolder textviewholder = new TextViewHolder(this);
		View view1;
		if (view == null) {
			view1 = video.getLayoutInflater().inflate(R.layout.video_sear,
					null);
		} else {
			view1 = view;
		}
		textviewholder.textView = (TextView) view1
				.findViewById(R.id.tv_empty_tips);
		String tempvideo = video.videoList.get(i);
		textviewholder.textView.setText(tempvideo);

		return view1;
	}
}
