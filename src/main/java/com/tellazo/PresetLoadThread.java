/*
 * Queries the camera for its stored presets and fills the preset window. It clears presetFlags and
 * sends the query command. On a reply containing "0001" it posts 105 so the handler builds the
 * window. It then splits the reply on "#" and, for each known token, sets the matching flag and
 * posts 106..111 to load that thumbnail. A null or any other reply ends the thread with the flags
 * cleared and no window.
 */
package com.tellazo;

import android.util.Log;

class PresetLoadThread extends Thread {
    final PresetLoadListener clickListener;

    PresetLoadThread(PresetLoadListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        for (int i = 0; i < 6; i++) {
            clickListener.player.presetFlags[i] = 0;
        }
        String response = JNI.cmdFromP2P(
                Data.devices.get(clickListener.player.deviceIndex).getP2pHandle(),
                1, "$00040039", 9);
        Log.i(clickListener.player.logTag, "预置位信息===== " + response);
        if (response == null || !response.contains("0001")) {
            return;
        }
        // Messages from this thread reach the handler in the order sent. So 105 builds the window
        // before any of 106..111 sets a thumbnail on it.
        clickListener.player.handler.sendMessage(clickListener.player.handler.obtainMessage(105));
        String[] arrPresettings = response.split("#");
        for (int i2 = 0; i2 < arrPresettings.length; i2++) {
            Log.i(clickListener.player.logTag, "arrPresettings[i]===== " + arrPresettings[i2]);
            // Tokens must match exactly. Example: the reply "0001#Init_xy#preSetting3" sets
            // flags[0] and flags[3] and posts 106 and 109. Init_xy is the guard slot, held in
            // flags[0].
            if (arrPresettings[i2].equals("Init_xy")) {
                clickListener.player.presetFlags[0] = 1;
                clickListener.player.handler.sendMessage(clickListener.player.handler.obtainMessage(106));
            }
            if (arrPresettings[i2].equals("preSetting1")) {
                clickListener.player.presetFlags[1] = 1;
                clickListener.player.handler.sendMessage(clickListener.player.handler.obtainMessage(107));
            }
            if (arrPresettings[i2].equals("preSetting2")) {
                clickListener.player.presetFlags[2] = 1;
                clickListener.player.handler.sendMessage(clickListener.player.handler.obtainMessage(108));
            }
            if (arrPresettings[i2].equals("preSetting3")) {
                clickListener.player.presetFlags[3] = 1;
                clickListener.player.handler.sendMessage(clickListener.player.handler.obtainMessage(109));
            }
            if (arrPresettings[i2].equals("preSetting4")) {
                clickListener.player.presetFlags[4] = 1;
                clickListener.player.handler.sendMessage(clickListener.player.handler.obtainMessage(110));
            }
            if (arrPresettings[i2].equals("preSetting5")) {
                clickListener.player.presetFlags[5] = 1;
                clickListener.player.handler.sendMessage(clickListener.player.handler.obtainMessage(111));
            }
        }
    }
}
