/*
 * Handles clicks on the preset window's six option icons by view id. img1 calls
 * player.saveGuardPosition, and img2..img6 call Player.loadPreset with 2..6. Any other id is
 * ignored. The work happens in those Player methods; this class only maps ids to numbers.
 */
package com.tellazo;

import android.util.Log;
import android.view.View;

import com.example.tellazo.R;

/**
 * img1 saves the guard position instead of loading a preset. img2..img6 load presets 2..6, so
 * preset 1 is never loaded from this listener.
 */
class PresetClickListener implements View.OnClickListener {
    final Player player;

    PresetClickListener(Player player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img1: {
                player.saveGuardPosition();
                break;
            }
            case R.id.img2: {
                Log.i(player.logTag, ">>>>>>>>>>> 预置位111！！！");
                // Icon imgN passes N; for example, img3 passes 3, the same number that
                // PresetDialogListener saves for txv3.
                Player.loadPreset(player, 2);
                break;
            }
            case R.id.img3: {
                Log.i(player.logTag, ">>>>>>>>>>> 预置位222！！！");
                Player.loadPreset(player, 3);
                break;
            }
            case R.id.img4: {
                Log.i(player.logTag, ">>>>>>>>>>> 预置位333！！！");
                Player.loadPreset(player, 4);
                break;
            }
            case R.id.img5: {
                Log.i(player.logTag, ">>>>>>>>>>> 预置位444！！！");
                Player.loadPreset(player, 5);
                break;
            }
            case R.id.img6: {
                Log.i(player.logTag, ">>>>>>>>>>> 预置位555！！！");
                Player.loadPreset(player, 6);
                break;
            }
        }
    }
}
