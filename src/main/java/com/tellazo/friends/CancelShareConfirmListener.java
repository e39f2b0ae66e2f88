/*
 * Positive-button handler of the cancel-share confirmation. It shows a loading dialog on
 * ShareList, records the row's friend account in cancelFriend, then asks the activity to send the
 * cancel request.
 */
package com.tellazo.friends;

import android.content.DialogInterface;

import com.tellazo.util.LoadingDialog;

class CancelShareConfirmListener implements android.content.DialogInterface.OnClickListener{
    final CancelShareClickListener parent;
	private final int position;
	
	CancelShareConfirmListener(CancelShareClickListener parent,int position){
        super();
        this.parent=parent;
        this.position=position;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.activity.cancelLoadingDialog=new LoadingDialog(parent.adapter.activity, "正在取消分享");
		// The key listener is attached before show, so a key pressed while the request runs can
		// dismiss the dialog.
		parent.adapter.activity.cancelLoadingDialog.setOnKeyListener(new CancelProgressKeyListener(this));
		parent.adapter.activity.cancelLoadingDialog.show();
		// position is the row index captured when the row was bound, so shareList must still hold
		// that row or get throws IndexOutOfBoundsException.
		parent.adapter.activity.cancelFriend=((ShareItem) parent.adapter.activity.shareList.get(position)).getAccount();
		parent.adapter.activity.cancelShare(((ShareItem) parent.adapter.activity.shareList.get(position)).getAccount()); //friend account name
	}
}
