/*
 * Handles a click on a share row's cancel text by asking for confirmation. The positive button
 * starts cancelling the row at position, and the negative button does nothing.
 */
package com.tellazo.friends;

import android.app.AlertDialog;
import android.view.View;

import com.example.tellazo.R;

class CancelShareClickListener implements android.view.View.OnClickListener{
    final ShareListAdapter adapter;
	private final int position;
	CancelShareClickListener(ShareListAdapter shareListAdapter,int position){
        super();
        adapter=shareListAdapter;
        this.position = position;
    }
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder=new AlertDialog.Builder(adapter.activity);
		builder.setMessage("确认取消分享设备给该好友？")
		.setPositiveButton(R.string.make_sure, new CancelShareConfirmListener(this,position))
		.setNegativeButton(R.string.cancel_, new CancelShareNoopListener(this));
		// Kept on the activity as cancelDialog so other code there can reach the open dialog.
		adapter.activity.cancelDialog=builder.create();
		adapter.activity.cancelDialog.show();
	}
}
