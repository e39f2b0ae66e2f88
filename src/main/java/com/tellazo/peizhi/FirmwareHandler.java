/*
 * Runs the firmware-upgrade screen's state machine on the handler's thread, driven by codes posted
 * by the version fetch, version reply, upgrade start, progress poll and timer tasks. Codes 2 and 3
 * fill in the current and new version, and whichever arrives second sees the other field filled
 * and posts 4 to close the wait dialog. Code 5 shows the progress dialog and starts polling, each
 * poll posts 11 to request progress, and 8 shows the result. At 100, code 8 opens a reboot
 * countdown built with 120. Codes 1, 9 and 12 report failure.
 */
package com.tellazo.peizhi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.util.CountDownDialog;

class FirmwareHandler extends Handler {
    final FirmwareUpdate owner;

    FirmwareHandler(FirmwareUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 1 and 12 have the same effect: the version could not be obtained, so the
            // upgrade button is made unclickable.
            case 1:
                owner.waitDialog.dismiss();
                owner.showToast(R.drawable.tips_error, "获取版本信息失败");
                owner.updateButton.setClickable(false);
                break;
            case 2:
                owner.curVersionEdit.setText(owner.currentVersion);
                // The wait dialog closes only once both versions are shown; if the current version
                // comes first, code 3 posts 4 later.
                if (!owner.newVersionEdit.getText().toString().equals("")) {
                    owner.messageHandler.sendMessage(owner.messageHandler
                            .obtainMessage(4));
                }
                break;
            case 3:
                owner.newVersionEdit.setText(owner.newVersion);
                if (!owner.curVersionEdit.getText().toString().equals("")) {
                    owner.messageHandler.sendMessage(owner.messageHandler
                            .obtainMessage(4));
                }
                break;
            case 4:
                owner.waitDialog.dismiss();
                break;
            case 5:
                owner.progressDialog.show();
                // Runs pollTask after 2 s and then every 2 s. A TimerTask can be scheduled only
                // once and a cancelled Timer takes no new tasks, so code 5 can start polling only
                // once per task and timer pair.
                owner.pollTimer
                        .schedule(owner.pollTask, 2000, 2000);
                break;
            case 7:
                owner.showToast(R.drawable.tips_smile, "摄像机正在升级中");
                break;
            case 8:
                owner.progressDialog.setProgress(owner.progressValue);
                // At 100 the new version becomes the current one, polling stops, and the Back key
                // on the countdown is handled by RebootKeyListener.
                if (owner.progressValue == 100) {
                    owner.progressDialog.dismiss();
                    Toast.makeText(owner, "固件下载成功，设备即将重启完成升级", Toast.LENGTH_SHORT)
                            .show();
                    owner.curVersionEdit.setText(owner.newVersion);
                    owner.currentVersion = owner.newVersion;
                    owner.pollTimer.cancel();
                    owner.rebootCountdown =
                            new CountDownDialog(owner, 120);
                    owner.rebootCountdown
                            .setCanceledOnTouchOutside(false);
                    owner.rebootCountdown
                            .setOnKeyListener(new RebootKeyListener(this));
                    owner.rebootCountdown.show();
                }
                break;
            case 9:
                // On failure, polling stops and the version is requested again before the error
                // tip shows.
                owner.pollTimer.cancel();
                owner.requestFirmwareVersion();
                owner.showToast(R.drawable.tips_error, "升级失败");
                break;
            case 11:
                owner.requestProgress();
                break;
            case 12:
                owner.waitDialog.dismiss();
                owner.showToast(R.drawable.tips_error, "获取版本信息失败");
                owner.updateButton.setClickable(false);
                break;
            default:
                break;
        }
    }
}
