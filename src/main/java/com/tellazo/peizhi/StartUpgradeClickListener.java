/*
 * When the dialog button is clicked, runs FirmwareUpdate's updateRunnable on a new thread, keeping
 * the upgrade request off the UI thread.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class StartUpgradeClickListener implements
        DialogInterface.OnClickListener {
    final FirmwareUpdate owner;

    StartUpgradeClickListener(FirmwareUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        new Thread(owner.updateRunnable).start();
    }
}
