/*
 * Background job that asks the device for its current firmware version over P2P and reports to
 * FirmwareUpdate's handler: code 1 on failure, or code 2 after storing the version and setting
 * versionChecked.
 */
package com.tellazo.peizhi;

import android.util.Log;

import com.tellazo.Data;
import com.tellazo.DeviceInfo;
import com.tellazo.JNI;

class FetchVersionTask implements Runnable {
    final FirmwareUpdate owner;

    FetchVersionTask(FirmwareUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String strReportBACK = "$00041010";
        DeviceInfo deviceInfo = Data.devices.get(owner.devicePosition);
        String reply = JNI.cmdFromP2P(deviceInfo.getP2pHandle(), 1, strReportBACK, strReportBACK.length());
        Log.i("FirmwareUpdate", "reply=" + reply);

        // Replies under 4 characters fail; otherwise the first 4 characters are dropped, so
        // "ABCD1.2" yields "1.2" and a reply of exactly 4 characters yields an empty version.
        if (null == reply || reply.equals("") || reply.length() < 4) {
            owner.messageHandler.sendMessage(owner.messageHandler.obtainMessage(1));
        } else {
            owner.currentVersion = reply.substring(4);
            Log.i("FirmwareUpdate", "strCurrentVer===== " + owner.currentVersion);
            owner.versionChecked = true;
            owner.messageHandler.sendMessage(owner.messageHandler
                    .obtainMessage(2));
        }
    }
}
