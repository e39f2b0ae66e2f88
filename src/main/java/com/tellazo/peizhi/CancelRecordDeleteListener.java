/*
 * Negative-button handler of the recording delete dialog; it does nothing, so the press only
 * closes the dialog, which AlertDialog buttons do by themselves.
 */
package com.tellazo.peizhi;

import android.content.DialogInterface;

class CancelRecordDeleteListener implements DialogInterface.OnClickListener
{
    final DeleteRecordClickListener owner;

    CancelRecordDeleteListener(DeleteRecordClickListener deleteRecordClickListener)
    {
        owner = deleteRecordClickListener;
    }
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
}
