/*
 * Click listener that ends the player by calling its finish method on any tap of the attached
 * view.
 */
package com.tellazo;

import android.view.View;

class PlayerFinishClickListener implements View.OnClickListener {

    final Player player;

    PlayerFinishClickListener(Player player) {
        super();
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.finish();
    }

}
