/*
 * On click, starts a PresetLoadThread so the preset query to the camera runs off the UI thread.
 */
package com.tellazo;

import android.view.View;

class PresetLoadListener implements View.OnClickListener {
    final Player player;

    PresetLoadListener(Player player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        new PresetLoadThread(this).start();
    }
}
