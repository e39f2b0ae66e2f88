/*
 * Opens the tapped grid picture in PicLoaderForAlarm, passing the whole path list and the tapped
 * position, which indexes the list in the sorted order the grid shows.
 */
package com.example.tellazo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tellazo.PicLoaderForAlarm;

class PictureItemClickListener implements AdapterView.OnItemClickListener {
		final FragPictureActivity activity;
		PictureItemClickListener(FragPictureActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClass(activity, PicLoaderForAlarm.class);
			intent.putStringArrayListExtra("picList", activity.picPaths);
			intent.putExtra("position", position);
			activity.startActivity(intent);
		}
	}
