/*
 * Positive-button handler of the picture delete dialog: removes the file from disk, drops the path
 * at the same position from the fragment's imagePaths and rebuilds the grid adapter, so the grid
 * shows the shortened list.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

import com.example.tellazo.PictureAdapter;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final LocalPictureLongClickListener owner;
    private final File picFile;
    private final int position;

    DeleteConfirmListener(LocalPictureLongClickListener localPictureLongClickListener, File file, int pos)
    {
        owner = localPictureLongClickListener;
        picFile = file;
        position = pos;
    }
	@Override
		public void onClick(DialogInterface dialog, int which) {
			owner.owner.deleteRecursive(picFile);
			owner.owner.imagePaths.remove(position);
			owner.owner.adapter = new PictureAdapter(owner.owner.getActivity(),owner.owner.imagePaths);
			owner.owner.gridView.setAdapter(owner.owner.adapter);
			
		}
}
