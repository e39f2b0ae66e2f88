/*
 * Starts UpdateService with the AccountManager as context. The intent carries the app name and a
 * download address built from AppConfig.serverIp plus a fixed APK path.
 */
package com.tellazo.file;

import android.content.DialogInterface;
import android.content.Intent;

import com.tellazo.AppConfig;
import com.tellazo.util.UpdateService;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final AccountHandler handler;

    UpdateClickListener(AccountHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent appIntent = new Intent(this.handler.manager, UpdateService.class);
        appIntent.putExtra("Key_App_Name", "ZView");
        appIntent.putExtra("Key_Down_Url", "http://" + AppConfig.serverIp + "/apk/ZView.apk");
        this.handler.manager.startService(appIntent);
    }
}
