/*
 * Follows the phone's sensor angle to switch the player between portrait and landscape. Angles
 * 0..30 and 330..359 count as portrait and 230..310 as landscape. Anything else, including the
 * unknown value -1, is ignored. The flags rotating, landscape, pendingLandscape and
 * pendingPortrait live on Player and are shared with the orientation button. While rotating is
 * set, a change only updates those flags and the screen is not turned. Otherwise the sensor itself
 * requests the new orientation, but only when it differs from landscape.
 */
package com.tellazo;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {
    final Player player;

    OrientationListener(Player player, Context context) {
        super(context);
        this.player = player;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Example: 45 passes this test, is below 330 and lies outside 230..310, so it returns with
        // no change. 350 goes to the portrait branch at 199, and 15 to the one at 217.
        if (orientation < 0 || orientation > 30) {
            if (orientation < 330) {
                if (orientation < 230 || orientation > 310) {
                    return;
                }
                // After the button asked for a rotation, reaching landscape ends the wait only if
                // landscape or pendingPortrait is already set. Otherwise rotating stays set and
                // nothing happens.
                if (player.rotating) {
                    if (player.landscape || player.pendingPortrait) {
                        player.pendingLandscape = true;
                        player.rotating = false;
                        player.landscape = true;
                        return;
                    }
                    return;
                }
                if (player.landscape) {
                    return;
                }
                // Landscape is requested only when not already landscape.
                player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                player.landscape = true;
                player.rotating = false;
            } else if (player.rotating) {
                if (player.landscape) {
                    if (player.pendingLandscape) {
                        player.pendingPortrait = true;
                        player.rotating = false;
                        player.landscape = false;
                        return;
                    }
                    return;
                }
                player.pendingPortrait = true;
                player.rotating = false;
                player.landscape = false;
            } else if (player.landscape) {
                player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                player.landscape = false;
                player.rotating = false;
            }
        } else if (player.rotating) {
            if (player.landscape) {
                if (player.pendingLandscape) {
                    player.pendingPortrait = true;
                    player.rotating = false;
                    player.landscape = false;
                    return;
                }
                return;
            }
            player.pendingPortrait = true;
            player.rotating = false;
            player.landscape = false;
        } else if (player.landscape) {
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.landscape = false;
            player.rotating = false;
        }
    }

    /**
     * Called by the orientation button before it requests an orientation: the sensor then waits
     * until the phone is turned that way instead of turning the screen straight back.
     */
    void toLandscape() {
        player.rotating = true;
    }

    void toPortrait() {
        player.rotating = true;
    }
}
