package com.tellazo.file;

import com.tellazo.Data;
import com.tellazo.DeviceInfo;

import java.util.ArrayList;

/**
 * Posted by ListUpdateThread and PollUpdateThread: puts their merged list in place of Data.devices
 * on the UI thread, before the message that redraws the list. Without a rebind (MSG_UPDOWN) the
 * adapter is given the new list here too.
 */
class DeviceListSwap implements Runnable {
    final DeviceFragment owner;
    private final ArrayList<DeviceInfo> devices;
    private final boolean rebind;

    DeviceListSwap(DeviceFragment owner, ArrayList<DeviceInfo> devices, boolean rebind) {
        this.owner = owner;
        this.devices = devices;
        this.rebind = rebind;
    }

    @Override
    public void run() {
        Data.devices = devices;
        if (!rebind && owner.adapter != null)
            owner.adapter.devices = devices;
    }
}
