package com.tellazo.peizhi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tellazo.R;

import java.util.Collections;

class VideoListAdapter2 extends BaseAdapter {
	final SearchVideo adapter;

	VideoListAdapter2(SearchVideo searchvideodevice) {
		adapter=searchvideodevice;
	}

	public int getCount() {
		return adapter.videoList == null ? 0 : adapter.videoList.size();
	}

	public Object getItem(int i) {
		return adapter.videoList.get(i);
	}

	public long getItemId(int i) {
		return (long) i;
	}

	/**
	 * Re-sorts on every call, so i is the sorted index. The text view is looked up again on each
	 * call, including recycled rows.
	 */
	public View getView(int i, View view, ViewGroup viewgroup) {
		// Every entry needs a '_' followed by a field of the form hour:minute.
		Collections.sort(adapter.videoList, new VideoTimeComparator(this));
		TextViewHolder textviewholder = new TextViewHolder(this);
		View view1;
		if (view == null) {
			view1 = adapter.getLayoutInflater().inflate(R.layout.video_sear,
					null);
		} else {
			view1 = view;
		}
		textviewholder.textView = (TextView) view1
				.findViewById(R.id.tv_empty_tips);
		String tempvideo = (String) adapter.videoList.get(i);
		textviewholder.textView.setText(tempvideo);

		return view1;
	}
}
