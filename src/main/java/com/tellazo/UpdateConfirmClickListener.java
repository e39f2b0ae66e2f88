/*
 * Confirms the update prompt by starting UpdateService with the app name "ZView" and a download
 * address built from AppConfig.serverIp and a fixed APK path on that server.
 */
package com.tellazo;

import android.content.DialogInterface;
import android.content.Intent;

import com.tellazo.util.UpdateService;

class UpdateConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    final MessagesHandler parent;

    UpdateConfirmClickListener(MessagesHandler parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
                    Intent updateIntent = new Intent(parent.activity, UpdateService.class);
				    updateIntent.putExtra("Key_App_Name", "ZView");
				    updateIntent.putExtra("Key_Down_Url", "http://" + AppConfig.serverIp + "/apk/ZView.apk");
				    parent.activity.startService(updateIntent);
    }
}
