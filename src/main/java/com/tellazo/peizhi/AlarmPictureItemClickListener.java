/*
 * Opens PictureLoaderForHistoryAlarm for a tapped alarm picture row, passing only the row position
 * as the "position" extra; the fragment is reached through the handler that created this listener.
 */
package com.tellazo.peizhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.tellazo.PictureLoaderForHistoryAlarm;

class AlarmPictureItemClickListener implements AdapterView.OnItemClickListener{
	private AlarmPictureHandler handler;
	
	public AlarmPictureItemClickListener(AlarmPictureHandler handler_){
		handler = handler_;
	}
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setClass(handler.fragment.getActivity(), PictureLoaderForHistoryAlarm.class);
		it.putExtra("position", position);
		handler.fragment.startActivity(it);
	}

}
