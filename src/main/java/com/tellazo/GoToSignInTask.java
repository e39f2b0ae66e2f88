/*
 * Runnable that replaces the main activity with the sign-in screen: it starts SignInActivity,
 * finishes the current activity and then applies a fade transition.
 */
package com.tellazo;

import android.content.Intent;

class GoToSignInTask implements Runnable{

    final Main_Activity activity;

    GoToSignInTask(Main_Activity activity) {
        super();
        this.activity = activity;
    }
    
	@Override
	public void run() {
		  Intent intent = new Intent().setClass(activity, SignInActivity.class);
          activity.startActivity(intent);
          activity.finish();
          activity.overridePendingTransition(android.R.anim.fade_in,
          android.R.anim.fade_out);
	}

}
