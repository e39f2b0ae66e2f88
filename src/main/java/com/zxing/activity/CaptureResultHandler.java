/*
 * Maps result codes from the callbacks to UI outcomes. Codes 1 and 7 show a success tip and 2 and
 * 8 an error tip. Code 3 shows a tip without dismissing the progress dialog. Each of these then
 * finishes the activity. Code 5 dismisses the dialog and shows the share request dialog instead of
 * finishing, and unknown codes are ignored.
 */
package com.zxing.activity;

import android.os.Handler;
import android.os.Message;

import com.example.tellazo.R;

class CaptureResultHandler extends Handler {
	
	final CaptureActivity activity;
	
	CaptureResultHandler(CaptureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.progressDialog.dismiss();
			activity.showTips(R.drawable.tips_smile, "添加成功");
			activity.finish();
			break;
		case 7:
			activity.progressDialog.dismiss();
			activity.showTips(R.drawable.tips_smile, "请求成功，请等待对方确认");
			activity.finish();
			break;
		case 8:
			activity.progressDialog.dismiss();
			activity.showTips(R.drawable.tips_error, "请求分享失败");
			activity.finish();
			break;
		case 2:
			activity.progressDialog.dismiss();
			activity.showTips(R.drawable.tips_error, "添加失败");
			activity.finish();
			break;
		case 3:
			activity.showTips(R.drawable.tips_smile, "连接服务器失败");
			activity.finish();
			break;
		case 5:
			activity.progressDialog.dismiss();
			activity.showShareRequestDialog();
			break;
		}
	}
}
