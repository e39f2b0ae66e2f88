/*
 * Builds two length-prefixed commands from the tapped video name and opens LuxiangPlayer with
 * them, the device position and the device address.
 */
package com.tellazo.peizhi;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tellazo.Data;

class AlarmReplayItemClickListener implements AdapterView.OnItemClickListener {
	AlarmReplayHandler handler;
	
	public AlarmReplayItemClickListener(AlarmReplayHandler instance) {
		this.handler = instance;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) {
		String from1 = (String)(handler.fragment.videoNames.get(position));
		String cmdUrl = from1 + "#";
		String cmd1 = "0061" + cmdUrl;
		// The four-digit prefix is the body length plus 8: for "a_b_12:30:00.va", cmd1
		// "0061a_b_12:30:00.va#" has 20 characters, so it is sent as "$0028" followed by cmd1.
		String cmd_body1 = "$" + String.format("%04d", cmd1.length() + 8) + cmd1;
		
		Log.v("mingling", (String)(handler.fragment.videoNames.get(position)));
		
		
		String cmdUrl0 = (String)(handler.fragment.videoNames.get(position));
		String cmd = "0060" + cmdUrl0;
		// Here the prefix is the body length alone: "0060a_b_12:30:00.va" has 19 characters,
		// giving "$0019" before it, and no '#' is appended.
		String cmd_body = "$" + String.format("%04d", cmd.length()) + cmd;
		
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setClass(handler.fragment.getActivity(), LuxiangPlayer.class);
		it.putExtra("cmd", cmd_body1);
		it.putExtra("cmd0", cmd_body);
		it.putExtra("position", handler.fragment.deviceIndex);
		it.putExtra("devicename", Data.devices.get(handler.fragment.deviceIndex).getAddress());
		
		handler.fragment.startActivity(it);
	}
}
