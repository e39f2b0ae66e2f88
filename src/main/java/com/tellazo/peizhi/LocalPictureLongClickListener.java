/*
 * On a long press of a grid picture, asks for confirmation before deleting it: the confirm button
 * runs DeleteConfirmListener with the file and its position, the cancel button does nothing, and
 * the dialog is kept in the fragment's deleteDialog.
 */
package com.tellazo.peizhi;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.example.tellazo.R;

import java.io.File;

class LocalPictureLongClickListener implements AdapterView.OnItemLongClickListener
{
    final LocalPictureFragment owner;

    LocalPictureLongClickListener(LocalPictureFragment localPictureFragment)
    {
        owner = localPictureFragment;
    }
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id){	
		
		File picFile = new File((String)owner.imagePaths.get(position));
        AlertDialog.Builder builder = new AlertDialog.Builder(
        		owner.getActivity());
        builder.setMessage("确认删除图片吗？").setPositiveButton(R.string.make_sure,new DeleteConfirmListener(this,picFile,position))
               .setNegativeButton(R.string.cancel_, new CancelDeleteListener(this));
        owner.deleteDialog = builder.create();
        owner.deleteDialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
	}
}
