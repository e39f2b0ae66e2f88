/*
 * Runs on the handler's thread and turns result codes posted by background work into UI updates on
 * the AccountManager. Codes 1 to 3 close the progress dialog after a relation lookup, 4 to 6 close
 * the loading dialog with a toast, and 7 and 8 report a version check. RelationListener and
 * VersionFetchTask post these codes, and any other code is ignored.
 */
package com.tellazo.file;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.tellazo.AppConfig;
import com.tellazo.util.VersionCodes;

class AccountHandler extends Handler {
    final AccountManager manager;

    AccountHandler(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A null relation leaves the current relation text as it was.
                if (this.manager.relation != null) {
                    this.manager.shipText.setText(this.manager.relation);
                }
                this.manager.nameText.setText(AppConfig.fullName);
                dismissProgress();
                return;
            case 2:
                dismissProgress();
                this.manager.showToast("获取用户信息失败");
                return;
            case 3:
                dismissProgress();
                this.manager.showToast("连接服务器失败");
                return;
            case 4:
                this.manager.loadingDialog.dismiss();
                this.manager.showToast("连接服务器失败");
                return;
            case 5:
                this.manager.loadingDialog.dismiss();
                this.manager.showToast("保存成功");
                return;
            case 6:
                this.manager.loadingDialog.dismiss();
                this.manager.showToast("保存失败");
                return;
            case 7:
                dismissProgress();
                // The update prompt shows only when the installed code is lower than latest, which
                // VersionFetchTask writes just before posting 7. For example, installed 3 and
                // latest 4 prompts, while 4 and 4 shows the up-to-date dialog.
                if (VersionCodes.installed < VersionCodes.latest) {
                    new AlertDialog.Builder(this.manager).setTitle("版本信息").setMessage("当前版本: " + this.manager.versionName + "， 发现新版本,是否更新？").setPositiveButton("更新", new UpdateClickListener(this)).setNegativeButton("取消", new CancelClickListener(this)).create().show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this.manager);
                builder.setTitle("版本信息").setMessage("当前已是最新版本: " + this.manager.versionName).setPositiveButton("返回", new ReturnClickListener(this));
                // Kept on the manager, replacing any earlier dialog reference.
                this.manager.alertDialog = builder.create();
                this.manager.alertDialog.show();
                return;
            case 8:
                dismissProgress();
                // The builder declared in case 7 is in scope here because the whole switch is one
                // block, so this case only reassigns it.
                builder = new AlertDialog.Builder(this.manager);
                builder.setMessage("获取版本信息失败!").setPositiveButton("返回", new ErrorReturnClickListener(this));
                this.manager.alertDialog = builder.create();
                this.manager.alertDialog.show();
                return;
            default:
                return;
        }
    }

    // A back press on the loading dialog has already dismissed and cleared it.
    private void dismissProgress() {
        if (this.manager.progressDialog != null) {
            this.manager.progressDialog.dismiss();
        }
    }
}
