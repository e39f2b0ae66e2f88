/*
 * Applies updates posted to the messages activity on the main thread. It clears the exit flag,
 * shows or hides the new-friend and new-share badges, and ends the version check started from the
 * menu. For a version result it dismisses the loading dialog and either reports the installed
 * version as current or offers an update, using dialog listeners that hold this handler.
 */
package com.tellazo;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tellazo.util.VersionCodes;

class MessagesHandler extends Handler {

    final MessagesActivity activity;

    MessagesHandler(MessagesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 0:
            activity.exitPressed = false;
            break;
        case 1:
            // Codes 1 to 4 come in pairs from RefreshTimerTask: 1 and 2 show and hide the friend
            // badge, and 3 and 4 the share badge.
            activity.newFriendBadge.setVisibility(View.VISIBLE);
            break;
        case 2:
            activity.newFriendBadge.setVisibility(View.GONE);
            break;
        case 3:
            activity.newShareBadge.setVisibility(View.VISIBLE);
            break;
        case 4:
            activity.newShareBadge.setVisibility(View.GONE);
            break;
        case 5:
             
        activity.progressDialog.dismiss();  
           // Equal codes count as current; only a strictly higher latest code leads to the update
           // prompt. For example, installed 12 and latest 12 show the up-to-date dialog.
           if(VersionCodes.installed>=VersionCodes.latest) {  
               AlertDialog.Builder builder = new AlertDialog.Builder(activity);  
               builder.setTitle("版本信息").setMessage("当前已是最新版本: " + activity.versionName)
                       .setPositiveButton("返回", new ReturnClickListener(this));  
               activity.versionDialog = builder.create();   
            activity.versionDialog.show(); 
           }  
           else {  
               
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);  
            builder.setTitle("版本信息").setMessage("当前版本: " + activity.versionName   
                    + "， 发现新版本,是否更新？").setPositiveButton("更新", new UpdateConfirmClickListener(this))
                    .setNegativeButton("取消", new UpdateCancelClickListener(this));  
            // Unlike the other two version dialogs, this one is not stored in versionDialog.
            builder.create().show();  
           }  
        
            break;
        case 6:
               
               activity.progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);  
                builder.setMessage("获取版本信息失败!").setPositiveButton("返回", new ErrorReturnClickListener(this));  
                activity.versionDialog = builder.create();   
                activity.versionDialog.show();  
               
            break;
        }
    }
    
    
}
