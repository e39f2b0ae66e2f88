/*
 * Handles a tap on a local device row by splitting its "ip,uuid,flag" string again. A flag of
 * "add_yes" shows an already-added toast. Any other flag starts AddLocalDeviceActivity with the
 * uuid as the "mdeviceid" extra.
 */
package com.tellazo.file;

import android.content.Intent;
import android.view.View;

import com.example.tellazo.R;
import com.tellazo.AddLocalDeviceActivity;

class LocalItemClickListener implements View.OnClickListener {
	final LocalDeviceAdapter adapter;
	private final int position;

	LocalItemClickListener(LocalDeviceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Uses the same "ip,uuid,flag" split as the adapter, so fields[2] must exist.
		String[] fields = ((String) adapter.items.get(position)).split(",");
		
		String ip = fields[0];
		String uuid = fields[1];
		String flag = fields[2];
		
		System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++ip=" + ip);
		System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++uuid=" + uuid);

		if (flag.equals("add_yes")) {
			adapter.showToast(adapter.context.getString(R.string.the_device_isadded_choose_others));
		} else {
			Intent intent = new Intent(adapter.context, AddLocalDeviceActivity.class);
			intent.putExtra("mdeviceid", uuid);
			System.out.println("mdeviceid===========" + uuid);
			// NEW_TASK lets startActivity work even when adapter.context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(intent);
		}
	}
}
