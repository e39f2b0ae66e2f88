/*
 * Copies each animation frame into the dialog's TimeCircle progress; the value is an Integer from
 * ofInt counting down from 100 to 0.
 */
package com.tellazo.util;

import android.animation.ValueAnimator;

 class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final CountDownDialog countDownDialog;

	 ProgressUpdateListener(CountDownDialog dialog) {
		countDownDialog = dialog;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int step = (Integer) animation.getAnimatedValue();
		countDownDialog.progressCircle.setProgress(step);
	}
}
