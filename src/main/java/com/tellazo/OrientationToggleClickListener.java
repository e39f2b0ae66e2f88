/*
 * Switches the player between landscape and portrait on each tap. It tells the optional
 * orientation helper first, then requests the new orientation from the system. It records the
 * target in landscape and clears landscapeReached or portraitReached for the side being entered.
 */
package com.tellazo;

import android.content.pm.ActivityInfo;
import android.view.View;

class OrientationToggleClickListener implements View.OnClickListener {

    final Player player;

    OrientationToggleClickListener(Player player) {
        super();
        this.player = player;
    }

    @Override
    public void onClick(View v) {

        player.orientationRequested = true;
        if (!player.landscape) {
            if(null != player.orientationHelper){
                player.orientationHelper.toLandscape();
            }
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            player.landscape = true;
            player.landscapeReached = false;
        } else {
            if(null != player.orientationHelper){
                player.orientationHelper.toPortrait();
            }
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.landscape = false;
            player.portraitReached = false;
        }

    }
    
    

}
