package com.tellazo.util;

import android.animation.ValueAnimator;

 class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final CountDownDialog countDownDialog;

	 ProgressUpdateListener(CountDownDialog context) {
		countDownDialog = context;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int step = (Integer) animation.getAnimatedValue();
		countDownDialog.progressCircle.setProgress(step);
	}
}
