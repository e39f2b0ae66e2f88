/*
 * Row view cache for ShareListAdapter; it holds the name and cancel TextViews and is stored in the
 * row's tag.
 */
package com.tellazo.friends;

import android.widget.TextView;

class ShareViewHolder{
	final ShareListAdapter adapter;
	TextView nameText;
	TextView cancelText;
	ShareViewHolder(ShareListAdapter  adapter){
		super();
		this.adapter=adapter;
	}
}
