/*
 * Click handler that toggles PTZ control on the player: turning it off sets controlEnabled to
 * false and shows the grey icon, and turning it on sets it to true and shows the white icon.
 */
package com.tellazo;

import android.view.View;

import com.example.tellazo.R;

class ControlToggleClickListener implements View.OnClickListener {

    final Player player;

    ControlToggleClickListener(Player player) {
        super();
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.controlEnabled) {
            player.controlEnabled = false;
            player.controlButton.setImageResource(R.drawable.png_control_grey);
        } else {
            // Re-enabling control also resets player.scale to 1.
            player.scale = 1;
            player.controlEnabled = true;
            player.controlButton.setImageResource(R.drawable.png_control_white);
        }
    }

}
