/*
 * A click only sets the shared player's snapshotRequested flag to true; nothing else runs on the
 * click.
 */
package com.tellazo;

import android.view.View;

class SnapshotClickListener implements View.OnClickListener{
    
    final Player player;

    SnapshotClickListener(Player player) {
        super();
        this.player = player;
    }

    @Override
    public void onClick(View v) {
       player.snapshotRequested = true;
    }

}
