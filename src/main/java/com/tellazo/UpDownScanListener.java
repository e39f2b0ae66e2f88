package com.tellazo;

import android.util.Log;
import android.view.View;

import com.example.tellazo.R;

import java.util.Timer;

/**
 * Toggles up-down cruise. Any scan timer is cancelled first, and a running left-right scan is
 * reset in the UI only; no command is sent for it.
 */
class UpDownScanListener implements View.OnClickListener {
    final Player player;

    UpDownScanListener(Player player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.scanTimer != null) {
            player.scanTimer.cancel();
            player.scanTimer = null;
        }
        if (player.leftRightScanning) {
            player.leftRightScanning = false;
            player.leftRightButton.setImageResource(R.drawable.png_right_left_white);
        }
        // The commands can take long on a slow camera, so they run off the UI thread, one at a
        // time; the button follows through the handler (93 on, 100 off).
        new Thread() {
            @Override
            public void run() {
                synchronized (player) {
                    if (player.upDownScanning) {
                        // A response containing "0001" counts as stopped. Null or any other reply keeps the
                        // state unchanged, is logged and polling goes on.
                        String response = JNI.cmdFromP2P(Data.devices.get(player.deviceIndex).getP2pHandle(), 1, "$00040908", 9);
                        if (response != null && response.contains("0001")) {
                            player.upDownScanning = false;
                            player.handler.sendMessage(player.handler.obtainMessage(100));
                        } else {
                            Log.i(player.logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  *停止*  上下    巡航失败！！！");
                            // The cruise may go on: polling, cancelled above, starts again to see its end.
                            player.scanTimer = new Timer();
                            player.scanTask = new UpDownScanTask(UpDownScanListener.this);
                            player.scanTimer.schedule(player.scanTask, 0, 1000);
                        }
                    } else {
                        String response = JNI.cmdFromP2P(Data.devices.get(player.deviceIndex).getP2pHandle(), 1, "$00040910", 9);
                        // After a successful start, polling begins at once and repeats every 1000 ms.
                        // UpDownScanTask posts 100 when the cruise ends.
                        if (response != null && response.contains("0001")) {
                            player.upDownScanning = true;
                            player.handler.sendMessage(player.handler.obtainMessage(93));
                            if (player.scanTimer != null)
                                player.scanTimer.cancel();
                            player.scanTimer = new Timer();
                            player.scanTask = new UpDownScanTask(UpDownScanListener.this);
                            player.scanTimer.schedule(player.scanTask, 0, 1000);
                        } else {
                            Log.i(player.logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  *开始*  上下    巡航失败！！！");
                        }
                    }
                }
            }
        }.start();
    }
}
