/*
 * Reacts to a broadcast by logging it and posting message code 5 to the owning AddDeviceActivity's
 * handler three seconds later.
 */
package com.tellazo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

class ApConfigReceiver extends BroadcastReceiver {
	
	/**
	 * Held only to reach the activity's handler when the broadcast arrives.
	 */
	final AddDeviceActivity activity;
	
	ApConfigReceiver(AddDeviceActivity activity) {
        super();
        this.activity = activity;
	}

    @Override
    public void onReceive(Context context, Intent intent)
    {
      Log.i("AddDeviceActivity", "AP配置成功，搜索本地设备");
      Message msg = activity.handler.obtainMessage(5);
      activity.handler.sendMessageDelayed(msg, 3000);
    }	
}
