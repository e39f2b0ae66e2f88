/*
 * Click listener that calls finish on the PicLoader it holds whenever its view is tapped.
 */
package com.tellazo;

import android.view.View;

class PicLoaderFinishClickListener implements View.OnClickListener {

	final PicLoader loader;

	PicLoaderFinishClickListener(PicLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void onClick(View v) {
		loader.finish();
	}

}
