/*
 * Logs when a device row's context menu is created and adds no items to the menu it is given.
 */
package com.tellazo.file;

import android.util.Log;
import android.view.ContextMenu;
import android.view.View;

class DeviceContextMenuListener implements View.OnCreateContextMenuListener {
	final DeviceListAdapter adapter;

	DeviceContextMenuListener(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		Log.d(adapter.fragment.logTag, "setOnCreateContextMenuListener");
	}
}
