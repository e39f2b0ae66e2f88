/*
 * Handles a pick in the quality popup: it dismisses the popup, stores "smooth", "sd" or "hd" in
 * player.quality, shows a buffering dialog, ends any recording, and starts the matching switch
 * thread. The three branches differ only in that string and in which cancel listener, stop thread
 * and switch thread they create. The switch thread later makes the dialog cancellable, and
 * cancelling it finishes the player.
 */
package com.tellazo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.view.View;

import com.example.tellazo.R;

//选择流畅/标清/高清
@SuppressLint("InlinedApi")
class QualityClickListener implements View.OnClickListener {
	
	final Player player;

	QualityClickListener(Player player) {
		this.player = player;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		player.qualityPopup.dismiss();
		switch (v.getId()) {
		case R.id.linear0:// 流畅
			player.quality = "smooth";
			// Both the show() argument and setCancelable(false) keep the dialog from being
			// cancelled while the switch runs; the switch thread calls setCancelable(true) after
			// the new render thread starts.
			player.bufferDialog = ProgressDialog.show(player, "提示", "视频正在缓冲...", true, false);
			player.bufferDialog.setCanceledOnTouchOutside(false);
			player.bufferDialog.setOnCancelListener(new SmoothCancelListener(this));
			player.bufferDialog.setCancelable(false);

			// Recording flag, icon, indicator and timer are reset here on the UI thread;
			// stopVideoRecord runs on its own thread, started just before the switch thread, with
			// no ordering between the two.
			if (player.recording) {
				// 如果正在录像
				player.recording = false;
				player.recordButton.setImageResource(R.drawable.png_cam_white);
				player.recordIndicator.setVisibility(View.GONE);
				if (player.recordTimer != null) {
					player.recordTimer.cancel();
					player.recordTimer = null;
				}
				new SmoothStopThread(this).start();
			}
            new SmoothSwitchThread(this).start();
			break;
		case R.id.linear1:// 标清
			player.quality = "sd";

			player.bufferDialog = ProgressDialog.show(player, "提示", "视频正在缓冲...", true, false);
			player.bufferDialog.setCanceledOnTouchOutside(false);
			player.bufferDialog.setOnCancelListener(new SdCancelListener(this));
			player.bufferDialog.setCancelable(false);

			if (player.recording) {
				// 如果正在录像
				player.recording = false;
				player.recordButton.setImageResource(R.drawable.png_cam_white);
				player.recordIndicator.setVisibility(View.GONE);
				if (player.recordTimer != null) {
					player.recordTimer.cancel();
					player.recordTimer = null;
				}
				new SdStopThread(this).start();
			}
            new SdSwitchThread(this).start();
			break;

		case R.id.linear2:// 高清
			player.quality = "hd";

			player.bufferDialog = ProgressDialog.show(player, "提示", "视频正在缓冲...", true, false);
			player.bufferDialog.setCanceledOnTouchOutside(false);
			player.bufferDialog.setOnCancelListener(new HdCancelListener(this));
			player.bufferDialog.setCancelable(false);

			if (player.recording) {
				// 如果正在录像
				player.recording = false;
				player.recordButton.setImageResource(R.drawable.png_cam_white);
				player.recordIndicator.setVisibility(View.GONE);
				if (player.recordTimer != null) {
					player.recordTimer.cancel();
					player.recordTimer = null;
				}
				new HdStopThread(this).start();
			}
            new HdSwitchThread(this).start();
			break;
		}
	}
}
