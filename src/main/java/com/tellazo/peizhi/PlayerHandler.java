/*
 * Applies playback events to LuxiangPlayer: 1 when VideoRenderThread gets its first frame, 3 for
 * each rendered frame, and 2 for any connect or command failure.
 */
package com.tellazo.peizhi;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {

	final LuxiangPlayer player;

	PlayerHandler(LuxiangPlayer luxiangPlayer) {
		player = luxiangPlayer;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// Audio starts only after the first video frame, and a new thread is made each time
			// because a finished Thread cannot be restarted.
			player.audioThread = new AudioPlayThread(player);
			player.audioThread.running = true;
			player.audioThread.start();
			player.bufferDialog.dismiss();
			break;
		case 3:
			player.progressSeekBar.incrementProgressBy(1);
			break;
		case 2:
			player.bufferDialog.dismiss();
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(player);
			// Confirming the error closes the player through ErrorDialogFinishListener.
			builder.setTitle("显示出错").setMessage("IPC连接错误，请检查重试")
					.setNegativeButton("确定", new ErrorDialogFinishListener(this));
			android.app.AlertDialog dialog = builder.create();
			dialog.show();
			break;
		case 4:
		default:
			break;
		}
	}
}
