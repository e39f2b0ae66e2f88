/*
 * Caches the three text views of one alarm picture row so a recycled row needs no further
 * findViewById calls.
 */
package com.tellazo.peizhi;

import android.widget.TextView;

class AlarmPictureViewHolder {
	private AlarmPictureAdapter adapter;

	AlarmPictureViewHolder(AlarmPictureAdapter adapter_) {
		adapter = adapter_;
	}
	
	public TextView timeView;
	public TextView  typeView;
	public TextView  sensorView;
}
