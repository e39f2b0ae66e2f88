/*
 * Handles taps on the messages screen's menu items. It dismisses the device popup and opens
 * sign-in, account management or password recovery, or it starts a version check behind a loading
 * dialog. The version-check item leaves the popup open and relies on loadVersionInfo to report
 * back through the activity's handler.
 */
package com.tellazo;

import android.content.Intent;
import android.view.View;

import com.example.tellazo.R;
import com.tellazo.file.AccountManager;
import com.tellazo.util.LoadingDialog;

class MessagesMenuClickListener implements View.OnClickListener{

    final MessagesActivity activity;

    MessagesMenuClickListener(MessagesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()) {
            case R.id.linear0:
                activity.devicePopup.dismiss();
                Intent intent = new Intent();
                intent.setClass(activity, SignInActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back
                // cannot return from sign-in to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            case R.id.linear4:

                   activity.devicePopup.dismiss();
                   intent = new Intent();
                   intent.setClass(activity, AccountManager.class);
                   activity.startActivity(intent);
                  
                   break;
           
            case R.id.linear1:
                  // The dialog is stored on the activity so that MessagesHandler can dismiss it
                  // when the version result arrives.
                  activity.progressDialog = new LoadingDialog(activity,
                                   "正在获取版本信息...");
                  activity.progressDialog.show();
                  // Any key pressed while the dialog is showing dismisses it, through
                  // ProgressCancelKeyListener.
                  activity.progressDialog
                                .setOnKeyListener(new ProgressCancelKeyListener(this));

                   activity.loadVersionInfo();
                   break;
           
            case R.id.linear3:
                   activity.devicePopup.dismiss();
                   intent = new Intent();
                   intent.setClass(activity, GetBackPassword.class);
                   activity.startActivity(intent);
                  
                   break;
           
            default:
                   break;
           }
    }
    
}
