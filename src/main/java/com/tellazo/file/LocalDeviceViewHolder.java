/*
 * Caches a local row's name and IP TextViews; the adapter stores it as the row view's tag.
 */
package com.tellazo.file;

import android.widget.TextView;

class LocalDeviceViewHolder {
	public TextView nameView;
	public TextView ipView;
}
