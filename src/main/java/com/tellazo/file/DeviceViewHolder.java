package com.tellazo.file;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one device row, stored as the row's tag.
 */
class DeviceViewHolder {
	TextView nameView;
	TextView idView;
	TextView statusView;
	TextView armText;
	View moreView;
	ImageView snapView;
	ImageView armImage;
	ImageView alarmImage;
	ImageView shareImage;
	final DeviceListAdapter adapter;

	DeviceViewHolder(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}
}
