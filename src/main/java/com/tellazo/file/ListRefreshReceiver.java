/*
 * Refreshes the owning DeviceFragment's list whenever its broadcast arrives, handing it the shared
 * Data.devices list; the intent and its extras are ignored.
 */
package com.tellazo.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tellazo.Data;

/**
 * 列表刷新的广播接收器
 */
class ListRefreshReceiver extends BroadcastReceiver {
    final DeviceFragment owner;

    ListRefreshReceiver(DeviceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.updateAdapter(Data.devices);
    }
}
