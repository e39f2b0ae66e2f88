/*
 * Opens a confirmation dialog when a recording row's delete icon is tapped; its confirm button
 * runs ConfirmRecordDeleteListener for this row's position, its cancel button does nothing, and
 * the dialog is kept in the fragment's deleteDialog field.
 */
package com.tellazo.peizhi;

import android.app.AlertDialog;
import android.view.View;

import com.example.tellazo.R;

class DeleteRecordClickListener implements View.OnClickListener
{
    final LocalFileAdapter owner;
    private final int position;

    DeleteRecordClickListener(LocalFileAdapter localFileAdapter, int pos)
    {
        owner = localFileAdapter;
        position = pos;
    }
	@Override
		public void onClick(View v) {
			
			 AlertDialog.Builder builder = new AlertDialog.Builder(
				                owner.owner.getActivity());
			            builder.setMessage("确认删除录像吗？")
					           .setPositiveButton(R.string.make_sure, new ConfirmRecordDeleteListener(this,position))
					           .setNegativeButton(R.string.cancel_, new CancelRecordDeleteListener(this));
			            owner.owner.deleteDialog = builder.create();
			            owner.owner.deleteDialog.show();
		}
}
