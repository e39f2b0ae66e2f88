/*
 * Opens a MoreDialog without a title bar for the tapped device row, passing the row's list
 * position.
 */
package com.tellazo.file;

import android.util.Log;
import android.view.View;
import android.view.Window;

class MoreButtonListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	private final int position;

	MoreButtonListener(DeviceListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Log.i(adapter.fragment.logTag, "++++++ 更多按钮");
		MoreDialog more = new MoreDialog(adapter.context, position);
		// This call must come before show(), because show() runs the dialog's onCreate, which sets
		// its content view.
		more.requestWindowFeature(Window.FEATURE_NO_TITLE);
		more.show();
	}
}
