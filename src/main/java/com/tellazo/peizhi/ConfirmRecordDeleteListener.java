/*
 * Positive-button handler of the recording delete dialog: it deletes the file at the chosen row,
 * rescans the video directory and gives the list view a fresh adapter over the new list.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

import com.tellazo.file.FileScanner;

import java.io.File;
import java.util.ArrayList;

class ConfirmRecordDeleteListener implements DialogInterface.OnClickListener
{
    final DeleteRecordClickListener owner;
    private final int position;

    ConfirmRecordDeleteListener(DeleteRecordClickListener deleteRecordClickListener, int pos)
    {
        owner = deleteRecordClickListener;
        position = pos;
    }
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// owner.owner.owner is the LocalVideoFragment (this listener, then
				// DeleteRecordClickListener, then LocalFileAdapter, then fragment); position
				// indexes the list that was shown when the dialog opened.
				File recordFile = new File((String)owner.owner.owner.fileList.get(position));
				owner.owner.owner.deleteRecursive(recordFile);
				// Rescanning instead of removing one entry keeps the list equal to what is on
				// disk; fileList and the adapter get the same list because row clicks read the
				// fragment's fileList.
				owner.owner.owner.fileList = (ArrayList)FileScanner.list264Paths(owner.owner.owner.videoDirPath);
				owner.owner.owner.localAdapter = new LocalFileAdapter(owner.owner.owner,owner.owner.owner.getActivity(),owner.owner.owner.fileList);
				owner.owner.owner.fileListView.setAdapter(owner.owner.owner.localAdapter);
				
			}
}
