/*
 * Background job that sends the device an upgrade-start command over P2P and maps the reply to a
 * handler code.
 */
package com.tellazo.peizhi;

import android.util.Log;

import com.tellazo.Data;
import com.tellazo.DeviceInfo;
import com.tellazo.JNI;

class UpgradeStartTask implements Runnable {
    final FirmwareUpdate owner;

    UpgradeStartTask(FirmwareUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String strReport = "$00041011";
        DeviceInfo deviceInfo = Data.devices.get(owner.devicePosition);
        String reply = JNI.cmdFromP2P(deviceInfo.getP2pHandle(), 1, strReport, strReport.length());
        Log.i("FirmwareUpdate", "reply=" + reply);

        // A reply containing "0001" posts 5, which starts progress polling, and one containing
        // "0016" posts 7 (already upgrading). Anything else, including null or empty, posts 9.
        // "0001" is tested first, so a reply holding both gives 5.
        if (null != reply && !reply.equals("") && reply.contains("0001")) {
            owner.messageHandler.sendMessage(owner.messageHandler.obtainMessage(5));
        } else if (null != reply && !reply.equals("") && reply.contains("0016")) {
            owner.messageHandler.sendMessage(owner.messageHandler.obtainMessage(7));
        } else {
            owner.messageHandler.sendMessage(owner.messageHandler.obtainMessage(9));
        }
    }
}
