/*
 * Holds a row's three views so getView looks them up once per inflated row.
 */
package com.tellazo.peizhi;

import android.widget.ImageView;
import android.widget.TextView;

class WifiViewHolder {
	public ImageView signalImage;
	public TextView encryptionText;
	public TextView nameText;
}
