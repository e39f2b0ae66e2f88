/*
 * Holds the text view of one record row for RecordAdapter.
 */
package com.tellazo.peizhi;

import android.widget.TextView;

class RecordViewHolder {

    public RecordViewHolder(RecordAdapter recordAdapter)
    {
        owner = recordAdapter;
    }

    final RecordAdapter owner;
	

	public TextView textView;

	}
