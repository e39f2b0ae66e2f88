/*
 * Deletes the confirmed file or folder, drops its path from the activity's list and rebuilds the
 * grid adapter.
 */
package com.example.tellazo;

import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
		final PictureItemLongClickListener owner;
		private final File file;
		private final int position;
		DeleteConfirmListener(PictureItemLongClickListener owner, File file, int position) {
			this.owner = owner;
			this.file = file;
			this.position = position;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			owner.activity.deleteRecursively(file);
			owner.activity.picPaths.remove(position);
			// PictureAdapter fixes its count at construction, so a new adapter is needed for the
			// grid to show the shorter list.
			owner.activity.adapter = new PictureAdapter(owner.activity, owner.activity.picPaths);
			owner.activity.gridView.setAdapter(owner.activity.adapter);
		}
	}
