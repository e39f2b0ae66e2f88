/*
 * Toggles the camera's left-right cruise when its button is clicked. The click first stops any
 * polling timer and clears the up-down cruise on screen. A worker thread then sends either the
 * stop or the start command through JNI.cmdFromP2P. On a reply containing "0001" it flips
 * leftRightScanning and posts 99 or 94. A successful start also schedules LeftRightScanTask to
 * watch for the cruise's end. A null or other reply leaves the state unchanged and is only logged.
 */
package com.tellazo;

import android.util.Log;
import android.view.View;

import com.example.tellazo.R;

import java.util.Timer;

class LeftRightScanListener implements View.OnClickListener {
    final Player player;

    LeftRightScanListener(Player player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Both cruises share scanTimer, so any running poller is stopped before a command is sent.
        if (player.scanTimer != null) {
            player.scanTimer.cancel();
            player.scanTimer = null;
        }

        // Only the flag and the icon of the up-down cruise change here; no command is sent for it.
        if (player.upDownScanning) {
            player.upDownScanning = false;
            player.upDownButton.setImageResource(R.drawable.png_up_down_white);
        }

        // The commands can take long on a slow camera, so they run off the UI thread, one at a
        // time; the button follows through the handler (94 on, 99 off).
        new Thread() {
            @Override
            public void run() {
                // Locking on the player makes the two scan listeners' workers run one after
                // another. A second click waits for the first reply instead of reading a flag that
                // is about to change.
                synchronized (player) {
                    if (player.leftRightScanning) {
                        String response = JNI.cmdFromP2P(
                                Data.devices.get(player.deviceIndex).getP2pHandle(),
                                1, "$00040908", 9);
                        if (response == null || !response.contains("0001")) {
                            Log.i(player.logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  *停止*  左右    巡航失败！！！");
                        } else {
                            player.leftRightScanning = false;
                            player.handler.sendMessage(player.handler.obtainMessage(99));
                        }
                    } else {
                        String response = JNI.cmdFromP2P(
                                Data.devices.get(player.deviceIndex).getP2pHandle(),
                                1, "$00040909", 9);
                        if (response == null || !response.contains("0001")) {
                            Log.i(player.logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  *开始*  左右    巡航失败！！！");
                        } else {
                            player.leftRightScanning = true;
                            player.handler.sendMessage(player.handler.obtainMessage(94));
                            // Another worker may have set a timer meanwhile, so it is cancelled to
                            // keep a single poller. The new one runs at once and then every 1000
                            // ms.
                            if (player.scanTimer != null)
                                player.scanTimer.cancel();
                            player.scanTimer = new Timer();
                            player.scanTask = new LeftRightScanTask(LeftRightScanListener.this);
                            player.scanTimer.schedule(player.scanTask, 0, 1000);
                        }
                    }
                }
            }
        }.start();
    }
}
