/*
 * Saves a preset when a label in the preset window is clicked. The window is dismissed first,
 * whatever was clicked. The view id then picks a slot from 1 to 6, and each slot has two ids.
 * kanshouwei and txv1 save slot 1, and yuzhiweiN and txv(N+1) save slot N+1. Unknown ids only
 * close the window.
 */
package com.tellazo;

import android.view.View;

import com.example.tellazo.R;

class PresetDialogListener implements View.OnClickListener {
    final Player player;

    PresetDialogListener(Player player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.presetPopWindow.dismiss();
        switch (v.getId()) {
            case R.id.kanshouwei: {
                // Slot 1 is the guard position; slots run 1..6, the range that PlayerHandler code
                // 101 requires of presetIndex.
                Player.savePreset(player, 1);
                break;
            }
            case R.id.txv1: {
                Player.savePreset(player, 1);
                break;
            }
            case R.id.yuzhiwei1: {
                // Example: yuzhiwei1 and txv2 both save slot 2, whose thumbnail sits in
                // yuzhiweiImage1 of the window.
                Player.savePreset(player, 2);
                break;
            }
            case R.id.txv2: {
                Player.savePreset(player, 2);
                break;
            }
            case R.id.yuzhiwei2: {
                Player.savePreset(player, 3);
                break;
            }
            case R.id.txv3: {
                Player.savePreset(player, 3);
                break;
            }
            case R.id.yuzhiwei3: {
                Player.savePreset(player, 4);
                break;
            }
            case R.id.txv4: {
                Player.savePreset(player, 4);
                break;
            }
            case R.id.yuzhiwei4: {
                Player.savePreset(player, 5);
                break;
            }
            case R.id.txv5: {
                Player.savePreset(player, 5);
                break;
            }
            case R.id.yuzhiwei5: {
                Player.savePreset(player, 6);
                break;
            }
            case R.id.txv6: {
                Player.savePreset(player, 6);
                break;
            }
        }
    }
}
