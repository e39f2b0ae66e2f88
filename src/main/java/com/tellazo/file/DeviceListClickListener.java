/*
 * Routes a tap in the MoreDialog's list to a device screen, passing the dialog's device position
 * as the "position" extra, then closes the dialog. Row 0 opens LocalPictureAndVideo and row 1
 * opens ReplayRecord. Row 2 opens DeviceSettings or ShareCancel depending on the device record.
 */
package com.tellazo.file;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tellazo.Data;
import com.tellazo.friends.ShareCancel;
import com.tellazo.peizhi.DeviceSettings;
import com.tellazo.peizhi.LocalPictureAndVideo;
import com.tellazo.peizhi.ReplayRecord;

class DeviceListClickListener implements AdapterView.OnItemClickListener {
    final MoreDialog dialog;

    DeviceListClickListener(MoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position,
            long id) {
        Intent intent;
        // Any other row starts no activity but still reaches the dismissal below.
        switch (position) {
            case 0:
                intent = new Intent();
                intent.putExtra("position", this.dialog.position);
                intent.setClass(this.dialog.context, LocalPictureAndVideo.class);
                this.dialog.context.startActivity(intent);
                break;
            case 1:
                intent = new Intent();
                intent.putExtra("position", this.dialog.position);
                intent.setClass(this.dialog.context, ReplayRecord.class);
                this.dialog.context.startActivity(intent);
                break;
            case 2:
                intent = new Intent();
                intent.putExtra("position", this.dialog.position);
                Log.i("PriorityDlg", "position=========" + this.dialog.position);
                // A server address of exactly "1" selects DeviceSettings, and any other value, for
                // example "0", selects ShareCancel. The position must be a valid index into
                // Data.devices.
                if (Data.devices.get(this.dialog.position).getServerAddress().equals("1")) {
                    intent.setClass(this.dialog.context, DeviceSettings.class);
                } else {
                    intent.setClass(this.dialog.context, ShareCancel.class);
                }
                this.dialog.context.startActivity(intent);
                break;
        }
        // Runs after every row, including rows that start nothing.
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.dismiss();
    }
}
