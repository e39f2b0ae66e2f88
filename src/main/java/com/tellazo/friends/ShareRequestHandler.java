/*
 * Runs the share-request screen's UI steps on the handler's thread. Code 4 opens a progress dialog
 * and sends the answer; codes 1 to 3 close that dialog and report the outcome, and code 1 also
 * drops the answered request and reloads the list.
 */
package com.tellazo.friends;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tellazo.Data;
import com.tellazo.util.LoadingDialog;

class ShareRequestHandler extends Handler
{
	final ShareRequest request;
    
	ShareRequestHandler (ShareRequest shareRequest){
		this.request = shareRequest;
	}
	
	@Override
	public void handleMessage(Message msg) {  
		switch (msg.what)
		{
		case 1:
			// Matches on both the friend account and the device account set when the row was
			// clicked, before loadRequests redraws the list.
			for (int i=0; i<Data.friendShares.size(); i++){
				if (Data.friendShares.get(i).getTitle().equals(request.friendAccount) && Data.friendShares.get(i).getContent().equals(request.deviceAccount)){
					Data.friendShares.remove(i);
				}
			}
			
			request.progressDialog.dismiss();
			Toast.makeText(request, "设置成功", Toast.LENGTH_SHORT).show();
			request.loadRequests();
			break;
		case 2:
			request.progressDialog.dismiss();
			Toast.makeText(request, "设置失败", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			request.progressDialog.dismiss();
			Toast.makeText(request, "连接服务器失败", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			// A new dialog is made each time, and codes 1 to 3 dismiss whichever one is current,
			// so code 4 must come before them.
			request.progressDialog= new LoadingDialog(request,"正在处理");
			request.progressDialog.setOnKeyListener(new ShareRequestKeyListener(this));
			request.progressDialog.show();
			request.sendResponse();
			break;
		}  
	}
}
