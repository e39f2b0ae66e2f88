/*
 * Caches the three row views in a row's tag, so WifiListAdapter can refill a recycled row without
 * calling findViewById again.
 */
package com.tellazo.file;

import android.widget.ImageView;
import android.widget.TextView;

class WifiViewHolder {
	final WifiListAdapter adapter;
	public TextView nameView;
	public TextView descView;
	public ImageView signalView;

	WifiViewHolder(final WifiListAdapter adapter) {
		this.adapter = adapter;
	}

}
