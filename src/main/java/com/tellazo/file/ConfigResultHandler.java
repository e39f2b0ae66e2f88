/*
 * Handles configuration outcomes for ApWifiPassword on the handler's thread. Code 1 shows a
 * countdown dialog and schedules SearchDeviceTask, and code 2 opens AddDeviceActivity and shows
 * the failure tip.
 */
package com.tellazo.file;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AddDeviceActivity;
import com.tellazo.util.CountDownDialog;

import java.util.Timer;

class ConfigResultHandler extends Handler {
    final ApWifiPassword activity;

    ConfigResultHandler(ApWifiPassword activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(this.activity, "配置成功，设备正在重启...", Toast.LENGTH_LONG).show();
                // The value 45 matches the 45000 ms timer delay below, which is 45 seconds.
                this.activity.rebootDialog = new CountDownDialog(this.activity, 45);
                this.activity.rebootDialog.setCanceledOnTouchOutside(false);
                // Touches outside the dialog are ignored, and RebootKeyListener handles key
                // presses.
                this.activity.rebootDialog.setOnKeyListener(new RebootKeyListener(this));
                this.activity.rebootDialog.show();
                // A new Timer is created for each code 1 message.
                new Timer().schedule(new SearchDeviceTask(this), 45000L);
                return;
            case 2:
                Intent intent = new Intent(this.activity, AddDeviceActivity.class);
                this.activity.startActivity(intent);
                this.activity.showTip(R.drawable.tips_error, this.activity.failApTip);
                return;
            default:
                return;
        }
    }
}
