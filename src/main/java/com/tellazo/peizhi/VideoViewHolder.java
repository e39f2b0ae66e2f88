/*
 * Holds the name text view of one video row for VideoListAdapter.
 */
package com.tellazo.peizhi;

import android.widget.TextView;

class VideoViewHolder {
	VideoListAdapter adapter;
	
	public VideoViewHolder(VideoListAdapter adapter_) {
		this.adapter = adapter_;
	}
	
	public TextView textView;

}
