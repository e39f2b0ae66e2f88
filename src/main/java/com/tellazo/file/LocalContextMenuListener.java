package com.tellazo.file;

import android.util.Log;
import android.view.ContextMenu;
import android.view.View;

class LocalContextMenuListener implements View.OnCreateContextMenuListener {
	final LocalDeviceAdapter adapter;

	LocalContextMenuListener(LocalDeviceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		// Adds no menu items; only logs under the adapter's tag.
		Log.d(LocalDeviceAdapter.TAG, "setOnCreateContextMenuListener");
	}
}
