/*
 * Turns numeric message codes, posted by worker threads and timer tasks, into changes to the
 * player's views. Because it touches views and shows dialogs, it must run on the UI thread's
 * looper. The codes cover the connection result (1, 6, 8), the talk label (11, 12), record and
 * control icons (32, 33, 39, 88, 89) and the snapshot preview (90). They also cover cruise icons
 * (93, 94, 99, 100), the preset window and its thumbnails (101, 105–111) and the bandwidth labels
 * (112). Codes not listed do nothing. The handler keeps no state of its own; everything it reads
 * or writes is on the Player.
 */
package com.tellazo;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.example.tellazo.R;

import java.io.File;
import java.text.DecimalFormat;

class PlayerHandler extends Handler {
    final Player player;

    PlayerHandler(Player player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Connection ready: the control buttons become clickable again and the buffering
            // dialog closes, so bufferDialog must already exist.
            case 1: {
                player.upDownButton.setClickable(true);
                player.leftRightButton.setClickable(true);
                player.presetButton.setClickable(true);
                player.recordButton.setClickable(true);
                player.snapButton.setClickable(true);
                player.ptzButton.setClickable(true);
                player.controlButton.setClickable(true);
                player.bufferDialog.dismiss();
                break;
            }
            // Display failure: the buffering dialog is closed first. The error dialog's only
            // button exits the player through DialogExitListener.
            case 6:{
                player.bufferDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(player);
                builder.setTitle("显示出错").setMessage("IPC可能断电掉线，请检查重试")
                        .setNegativeButton("确定", new DialogExitListener(this));
                builder.create().show();
                break;
            }
            // Connection failure: unlike 6, this leaves bufferDialog open. Its button finishes the
            // activity through DialogBackListener.
            case 8:{
                AlertDialog.Builder builder = new AlertDialog.Builder(player);
                builder.setTitle("连接出错").setMessage("连接设备失败,请检查网络情况")
                        .setNegativeButton("返回", new DialogBackListener(this));
                builder.create().show();
                break;
            }
            // Codes 11 and 12: talking started and ended.
            case 11:{
                player.talkLabel.setText("正在对讲...");
                break;
            }
            case 12:{
                player.talkLabel.setText("按住对讲");
                break;
            }
            // Recording started: stop icon on the record button, and the bottom bar and indicator
            // are shown. Code 39 restores the camera icon, while 88 and 89 hide and show the
            // indicator alone.
            case 32:{
                player.recordButton.setImageResource(R.drawable.png_playback_stop);
                player.bottomBar.setVisibility(View.VISIBLE);
                player.recordIndicator.setVisibility(View.VISIBLE);
                break;
            }
            case 33:{
                player.controlButton.setImageResource(R.drawable.png_control_grey);
                break;
            }
            case 39:{
                player.recordButton.setImageResource(R.drawable.png_cam_white);
                break;
            }
            case 88:{
                player.recordIndicator.setVisibility(View.GONE);
                break;
            }
            case 89:{
                player.recordIndicator.setVisibility(View.VISIBLE);
                break;
            }
            // Snapshot preview: the dialog is shown even when the file at snapPath is missing or
            // does not decode, and then its image stays unset. Player.decodeBitmap is given 250
            // and 160 as sizes.
            case 90:{
                Log.i(player.logTag, "strSnapPath====================== " + player.snapPath);
                final SnapDialog snapDialog = new SnapDialog(player, R.style.dialog, player.snapPath);
                snapDialog.setCancelable(false);
                snapDialog.show();
                File file = new File(player.snapPath);
                if (file.exists()) {
                    Log.i(player.logTag, "1111111111111111111111111111111111");
                    Bitmap bitmap = Player.decodeBitmap(file.getAbsolutePath(), 250, 160);
                    if (bitmap != null) {
                        Log.i(player.logTag, "22222222222222222222222222222222222");
                        snapDialog.snapImage.setImageBitmap(bitmap);
                    }
                }
                break;
            }
            case 93:{
                player.upDownButton.setImageResource(R.drawable.png_up_down_blue);
                break;
            }
            case 94:{
                player.leftRightButton.setImageResource(R.drawable.png_right_left_blue);
                break;
            }
            // Left-right cruise ended: stops the shared polling timer, clears the flag and
            // restores the white icon. Code 100 does the same for up-down. The timer tasks post
            // these codes rather than cancelling themselves.
            case 99:{
                if (player.scanTimer != null) {
                    player.scanTimer.cancel();
                    player.scanTimer = null;
                }
                player.leftRightScanning = false;
                player.leftRightButton.setImageResource(R.drawable.png_right_left_white);
                break;
            }
            case 100:{
                if (player.scanTimer != null) {
                    player.scanTimer.cancel();
                    player.scanTimer = null;
                }
                player.upDownScanning = false;
                player.upDownButton.setImageResource(R.drawable.png_up_down_white);
                break;
            }
            // Code 101 requires presetIndex in 1..6, because it indexes
            // presetPaths[presetIndex - 1]. For example, 3 reads presetPaths[2] into
            // yuzhiweiImage2. Preset 1 goes to guardImage, and presets 2..6 go to
            // yuzhiweiImage1..5. presetIndex returns to 0 afterwards.
            case 101:{
                // All presence flags are zeroed before the thumbnail is set, so a window built
                // later by 105 sees zeros until a new load fills them.
                for (int i = 0; i < 6; i++) {
                    player.presetFlags[i] = 0;
                }
                String presetPath = player.presetPaths[player.presetIndex - 1];
                File file = new File(presetPath);
                // Thumbnails are decoded with 96 and 60 as sizes, the same as in codes 106–111.
                Bitmap bitmap = Player.decodeBitmap(file.getAbsolutePath(), 96, 60);
                if (player.presetIndex == 1) {
                    player.presetIndex = 0;
                    player.presetPopWindow.guardImage.setImageBitmap(bitmap);
                }
                if (player.presetIndex == 2) {
                    player.presetIndex = 0;
                    player.presetPopWindow.yuzhiweiImage1.setImageBitmap(bitmap);
                }
                if (player.presetIndex == 3) {
                    player.presetIndex = 0;
                    player.presetPopWindow.yuzhiweiImage2.setImageBitmap(bitmap);
                }
                if (player.presetIndex == 4) {
                    player.presetIndex = 0;
                    player.presetPopWindow.yuzhiweiImage3.setImageBitmap(bitmap);
                }
                if (player.presetIndex == 5) {
                    player.presetIndex = 0;
                    player.presetPopWindow.yuzhiweiImage4.setImageBitmap(bitmap);
                }
                if (player.presetIndex == 6) {
                    player.presetIndex = 0;
                    player.presetPopWindow.yuzhiweiImage5.setImageBitmap(bitmap);
                    break; }
                break;
            }
            case 105:{
                // Code 105 builds a new pop window on every call from presetFlags and the two
                // listeners (labels save, option icons load), then toggles it at
                // presetButton. Codes 106–111 dereference this window, so it must exist first.
                player.presetPopWindow = new PresetPopWindow(player, player.presetFlags, new PresetDialogListener(player), new PresetClickListener(player));
                player.presetPopWindow.toggle(player.presetButton);
                break;
            }
            // Guard thumbnail: read from presetDir as the device name plus "_defaultSetting.png",
            // and shown in guardImage only when the file exists and decodes. Codes 107–111 do the
            // same for "_preSetting1".."_preSetting5" into yuzhiweiImage1..5. For example, code
            // 109 for a device named cam1 reads presetDir/cam1_preSetting3.png.
            case 106:{
                Log.i(player.logTag, "===== 已获取到看守位");
                String imgPath = player.presetDir + "/" + Data.devices.get(player.deviceIndex).getName()
                        + "_defaultSetting" + ".png";
                File file = new File(imgPath);
                if (file.exists()) {
                    Bitmap bitmap = Player.decodeBitmap(file.getAbsolutePath(), 96, 60);
                    if (bitmap != null) {
                        Log.i(player.logTag, "========== bitmap 获取成功");
                        player.presetPopWindow.guardImage.setImageBitmap(bitmap);
                    }
                }
                break;
            }
            case 107:{
                Log.i(player.logTag, "===== 已获取到预置位1");
                String imgPath = player.presetDir + "/"
                        + Data.devices.get(player.deviceIndex).getName()
                        + "_preSetting1" + ".png";
                File file = new File(imgPath);
                if (file.exists()) {
                    Bitmap bitmap = Player.decodeBitmap(file.getAbsolutePath(), 96, 60);
                    if (bitmap != null) {
                        Log.i(player.logTag, "========== bitmap 获取成功");
                        player.presetPopWindow.yuzhiweiImage1.setImageBitmap(bitmap);
                    }
                }
                break;
            }
            case 108:{
                Log.i(player.logTag, "===== 已获取到预置位2");
                String imgPath = player.presetDir + "/"
                        + Data.devices.get(player.deviceIndex).getName()
                        + "_preSetting2" + ".png";
                File file = new File(imgPath);
                if (file.exists()) {
                    Bitmap bitmap = Player.decodeBitmap(file.getAbsolutePath(), 96, 60);
                    if (bitmap != null) {
                        Log.i(player.logTag, "========== bitmap 获取成功");
                        player.presetPopWindow.yuzhiweiImage2.setImageBitmap(bitmap);
                    }
                }
                break;
            }
            case 109:{
                Log.i(player.logTag, "===== 已获取到预置位3");
                String imgPath = player.presetDir + "/"
                        + Data.devices.get(player.deviceIndex).getName()
                        + "_preSetting3" + ".png";
                File file = new File(imgPath);
                if (file.exists()) {
                    Bitmap bitmap = Player.decodeBitmap(file.getAbsolutePath(), 96, 60);
                    if (bitmap != null) {
                        Log.i(player.logTag, "========== bitmap 获取成功");
                        player.presetPopWindow.yuzhiweiImage3.setImageBitmap(bitmap);
                    }
                }
                break;
            }
            case 110:{
                Log.i(player.logTag, "===== 已获取到预置位4");
                String imgPath = player.presetDir + "/"
                        + Data.devices.get(player.deviceIndex).getName()
                        + "_preSetting4" + ".png";
                File file = new File(imgPath);
                if (file.exists()) {
                    Bitmap bitmap = Player.decodeBitmap(file.getAbsolutePath(), 96, 60);
                    if (bitmap != null) {
                        Log.i(player.logTag, "========== bitmap 获取成功");
                        player.presetPopWindow.yuzhiweiImage4.setImageBitmap(bitmap);
                    }
                }
                break;
            }
            case 111:{
                Log.i(player.logTag, "===== 已获取到预置位5");
                String imgPath = player.presetDir + "/"
                        + Data.devices.get(player.deviceIndex).getName()
                        + "_preSetting5" + ".png";
                File file = new File(imgPath);
                if (file.exists()) {
                    Bitmap bitmap = Player.decodeBitmap(file.getAbsolutePath(), 96, 60);
                    if (bitmap != null) {
                        Log.i(player.logTag, "========== bitmap 获取成功");
                        player.presetPopWindow.yuzhiweiImage5.setImageBitmap(bitmap);
                    }
                }
                break;
            }
            // Example: totalBytes 3145728 and lastBytes 3043328 show "3.00 MB" and "100.00 KB/S".
            // The first is 3145728 / 1048576 = 3, and the difference of 102400 / 1024 is 100.
            case 112:{
                float bandwidthFlow = player.totalBytes / 1048576.0f;
                float bandwidth = (player.totalBytes - player.lastBytes) / 1024.0f;
                DecimalFormat df = new DecimalFormat("##0.00");
                String totalBandwidthStr = df.format(bandwidthFlow);
                String currentBandwidthStr = df.format(bandwidth);
                player.totalFlowText.setText(totalBandwidthStr + " MB");
                player.speedText.setText(currentBandwidthStr + " KB/S");
                // Advancing lastBytes makes the next tick count only newly received bytes. The
                // KB/S figure is therefore per second only when ticks are one second apart.
                player.lastBytes = player.totalBytes;
                break;
            }
        }
    }
}
