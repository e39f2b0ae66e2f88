package com.tellazo;

import android.app.AlertDialog;

/**
 * Runs on the UI thread for Player.errorToFinish: shows the error, and its button finishes the
 * player activity.
 */
class ErrorFinishTask implements Runnable {
    final Player player;
    final String text;

    ErrorFinishTask(Player player, String text) {
        this.player = player;
        this.text = text;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(player);
        builder.setTitle("出错").setMessage(text)
                .setNegativeButton("确定", new DialogExitListener(player.handler));
        builder.create().show();
    }
}
