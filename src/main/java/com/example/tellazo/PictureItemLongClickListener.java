/*
 * On a long press, asks for confirmation before deleting the picture; the file and position are
 * fixed at this moment and handed to DeleteConfirmListener.
 */
package com.example.tellazo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class PictureItemLongClickListener implements AdapterView.OnItemLongClickListener {
		final FragPictureActivity activity;
		PictureItemLongClickListener(FragPictureActivity activity) {
			this.activity = activity;
		}
		@Override
		public boolean onItemLongClick(AdapterView parent, View view, int position,
				long id) {
			File file = new File((String) activity.picPaths.get(position));
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("确认删除图片吗？").setPositiveButton(R.string.make_sure, new DeleteConfirmListener(this, file, position))
				.setNegativeButton(R.string.cancel_, new CancelClickListener(this));
			activity.deleteDialog = builder.create();
			activity.deleteDialog.show();
			// Returning true consumes the long press, so the item click does not fire as well.
			return true;
		}
	}
