/*
 * Finishes the NetworkConfig screen when its dialog is cancelled, for example by the back key,
 * after printing a marker line to standard output.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class NetworkConfigCancelListener implements android.content.DialogInterface.OnCancelListener {

	final NetworkConfig config;

	NetworkConfigCancelListener(NetworkConfig networkconfig) {
		config = networkconfig;
	}

	public void onCancel(DialogInterface dialoginterface) {
		System.out.println("!!!!!!!!!!!!!!!!!!");
		config.finish();
	}
}
