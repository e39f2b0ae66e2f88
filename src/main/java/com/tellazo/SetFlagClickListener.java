package com.tellazo;

import android.view.View;

class SetFlagClickListener implements View.OnClickListener{
    
    final Player player;

    SetFlagClickListener(Player player) {
        super();
        this.player = player;
    }

    @Override
    public void onClick(View v) {
       player.snapshotRequested = true;
    }

}
