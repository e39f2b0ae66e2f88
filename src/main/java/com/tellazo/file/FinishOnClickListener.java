/*
 * A click listener that closes the ApWifiSearch activity it holds by calling its finish method.
 */
package com.tellazo.file;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final ApWifiSearch search;

	FinishOnClickListener(final ApWifiSearch apSearch) {
		this.search = apSearch;
	}

	@Override
	public void onClick(final View v) {
		this.search.finish();
	}

}
