/*
 * Caches a grid cell's ImageView in the view's tag so reused cells skip findViewById.
 */
package com.example.tellazo;

import android.widget.ImageView;

class ViewHolder {
	ImageView imageView;
}
