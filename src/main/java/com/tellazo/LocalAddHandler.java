/*
 * Runs on its looper and turns numeric codes posted by the add and share response listeners into
 * UI changes on AddLocalDeviceActivity. Codes 1 to 4 report the add request: success, failure,
 * connection failure, or a NO_1 reply that opens the retry dialog. Code 5 shows a new loading
 * dialog and sends the share request, and its reply comes back as 6 or 7.
 */
package com.tellazo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;
import com.tellazo.util.LoadingDialog;

class LocalAddHandler extends Handler {
	
	final AddLocalDeviceActivity activity;	
	
	LocalAddHandler(AddLocalDeviceActivity activity){
		this.activity = activity;	
	}

	@Override
	public void handleMessage(Message msg) {

		switch(msg.what){
		case 1://跳转到消息页面
			
			// Every case except 5 dismisses loadingDialog, so a dialog must be set when these
			// codes arrive.
			activity.loadingDialog.dismiss();
			activity.showTip(R.drawable.tips_smile, activity.successTip);
					
			Intent msgIntent = new Intent(activity, MessagesActivity.class);
			activity.startActivity(msgIntent);
			
			break;
		case 2://提示添加失败
			activity.loadingDialog.dismiss();
			// Re-enabling submit lets the user send the add request again.
			activity.submitButton.setEnabled(true);
			new AlertDialog.Builder(activity)
			.setTitle(R.string.failed_add_device)
			.setMessage(R.string.failed_add_device)
			.setPositiveButton(R.string.return_, null)
			.show();
			break;
		case 3://提示连接服务器失败
			activity.loadingDialog.dismiss();
			activity.submitButton.setEnabled(true);
			activity.showTip(R.drawable.tips_error, "连接服务器失败");
			break;
		case 4://不属于分享服务器
			activity.loadingDialog.dismiss();
			activity.showRetryDialog();
			break;
		case 5:
			
			// Replacing loadingDialog lets codes 6 and 7 dismiss this new dialog, and any key
			// closes it.
			activity.loadingDialog = new LoadingDialog(activity, "正在请求分享");
			activity.loadingDialog.show();	
			activity.loadingDialog.setOnKeyListener(new HandlerDialogKeyListener(this));
			activity.sendShareRequest();
			break;
		case 6:
			activity.loadingDialog.dismiss();
			activity.showTip(R.drawable.tips_smile,"请求成功，请等待对方确认");
			break;
		case 7:
			activity.loadingDialog.dismiss();
			activity.showTip(R.drawable.tips_error,"请求分享失败");
			break;
		}
	}

	
}
