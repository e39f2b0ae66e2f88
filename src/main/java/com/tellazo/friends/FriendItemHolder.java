/*
 * Row view holder for ShareVideoAdapter that caches one label TextView alongside its adapter.
 */
package com.tellazo.friends;

import android.widget.TextView;

class FriendItemHolder{
		TextView label;
		final ShareVideoAdapter adapter;
		FriendItemHolder(ShareVideoAdapter adapter){
			this.adapter=adapter;
		}
	}
