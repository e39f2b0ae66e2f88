/*
 * Turns codes posted by the remote add and share listeners into UI updates on
 * AddRemoteDeviceActivity, on the handler's looper. Codes 1, 2, 3 and 5 report the add request,
 * and 5 answers NO_1 with the retry dialog. Code 6 only shows the share loading dialog, because
 * the confirm click listener sends the request itself. Codes 7 and 8 report the share result.
 */
package com.tellazo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;
import com.tellazo.util.LoadingDialog;

class RemoteAddHandler extends Handler {
	
	final AddRemoteDeviceActivity activity;	
	
	RemoteAddHandler(AddRemoteDeviceActivity activity) {

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1://跳转到消息页面
			
			activity.loadingDialog.dismiss();
			activity.showTip(R.drawable.tips_smile, activity.successTip);
			Intent msgIntent = new Intent(activity, MessagesActivity.class);
			activity.startActivity(msgIntent);						
			
			break;
		case 2:
			activity.loadingDialog.dismiss();
			// Re-enabling submit lets the user retry after the failure.
			activity.submitButton.setEnabled(true);
			activity.showTip(R.drawable.tips_error, "添加失败");			
			break;
		case 3:
			activity.loadingDialog.dismiss();
			activity.submitButton.setEnabled(true);
			activity.showTip(R.drawable.tips_error, "连接服务器失败");
			break;
		case 5:
			activity.loadingDialog.dismiss();
			activity.showRetryDialog();	
			break;
		case 6:				
			// Replacing loadingDialog lets codes 7 and 8 dismiss this new dialog.
			activity.loadingDialog = new LoadingDialog(activity, "正在请求分享");
			activity.loadingDialog.show();
			activity.loadingDialog.setOnKeyListener(new RemoteHandlerKeyListener(this));
			break;
		case 7:
			activity.loadingDialog.dismiss();
			activity.showTip(R.drawable.tips_smile,"请求成功，请等待对方确认");
			break;
		case 8:
			activity.loadingDialog.dismiss();
			activity.showTip(R.drawable.tips_error,"请求分享失败");			
			break;
		}
	}

}
