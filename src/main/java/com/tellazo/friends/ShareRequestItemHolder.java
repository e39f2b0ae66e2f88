/*
 * Caches a request row's two text views so a recycled row skips findViewById.
 */
package com.tellazo.friends;

import android.widget.TextView;

class ShareRequestItemHolder
{
	final ShareRequestAdapter adapter;
	TextView nameView;
	TextView idView;
	
	ShareRequestItemHolder (ShareRequestAdapter adapter){
		this.adapter = adapter;
	}
}
