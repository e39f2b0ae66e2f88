/*
 * Handles the buttons of guardDialog and presetDialog. A save button dismisses its dialog, picks a
 * command from presetIndex and sends it to the selected device. A reply containing "0001" sets
 * presetPending, so VideoPlayThread saves the next frame as that position's picture; any other
 * reply shows a toast. Delete sends its own command and, on success, removes the saved default
 * picture and closes guardDialog and presetPopWindow; the cancel buttons only dismiss.
 */
package com.tellazo;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.tellazo.R;

import java.io.File;

class SettingButtonListener implements View.OnClickListener {

	final Player player;

	SettingButtonListener(Player player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playe_kanshouwei_save:
			String kanshouweiCmdString = null;
			player.guardDialog.dismiss();
			// presetIndex 0 is refused with a log line before anything is sent; the dialog has
			// already been dismissed.
			if (player.presetIndex == 0) {
				Log.i(player.logTag, ">>>>>>>>>>> 保存  看守位参数错误！！！");
				break;
			} else if (player.presetIndex == 1) {
				kanshouweiCmdString = "$00110014Init_xy";
			}
			String kanshouweiRet = JNI.cmdFromP2P(
					Data.devices.get(player.deviceIndex).getP2pHandle(), 1,
					kanshouweiCmdString, kanshouweiCmdString.length());

			if (null != kanshouweiRet && kanshouweiRet.contains("0001"))
				player.presetPending = true;
			else
				Toast.makeText(player, "设置看守位失败", Toast.LENGTH_SHORT).show();

			break;
		case R.id.playe_kanshouwei_cancel:
			player.guardDialog.dismiss();
			break;

		case R.id.playe_kanshouwei_delete:
			String deleteCmd = "$00110015Init_xy";
			String deleteRet = JNI.cmdFromP2P(
					Data.devices.get(player.deviceIndex).getP2pHandle(), 1,
					deleteCmd, deleteCmd.length());

			if (null != deleteRet && deleteRet.contains("0001")) {
				// The name matches the <device name>_defaultSetting.png file that VideoPlayThread
				// writes for presetIndex 1, looked up here under player.presetDir.
				String path = player.presetDir + "/"
						+ Data.devices.get(player.deviceIndex).getName()
						+ "_defaultSetting" + ".png";
				File file = new File(path);
				if (file.exists())
					file.delete();
				// The windows close only on a confirmed delete; on failure they stay open behind
				// the toast.
				player.guardDialog.dismiss();
				player.presetPopWindow.dismiss();
			} else {
				Toast.makeText(player, "删除看守位失败", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.playe_yuzhiwei_save: {
			player.presetDialog.dismiss();
			String cmdString = null;
			if (player.presetIndex == 0) {
				Log.i(player.logTag, ">>>>>>>>>>> 保存  预置位参数错误111！！！");
				break;
			} else if (player.presetIndex == 1) {
				cmdString = "$00110014Init_xy";
			}

			// Indexes 2 to 6 select preSetting1 to preSetting5, and index 1 sends the same command
			// as the guard save.
			if (player.presetIndex == 2)
				cmdString = "$00150014preSetting1";
			if (player.presetIndex == 3)
				cmdString = "$00150014preSetting2";
			if (player.presetIndex == 4)
				cmdString = "$00150014preSetting3";
			if (player.presetIndex == 5)
				cmdString = "$00150014preSetting4";
			if (player.presetIndex == 6)
				cmdString = "$00150014preSetting5";
			String retString = JNI.cmdFromP2P(
					Data.devices.get(player.deviceIndex).getP2pHandle(), 1,
					cmdString, cmdString.length());

			if (null != retString && retString.contains("0001"))
				player.presetPending = true;
			else
				Toast.makeText(player, "设置失败", Toast.LENGTH_SHORT).show();

		}

			break;
		case R.id.playe_yuzhiwei_cancel:
			player.presetDialog.dismiss();
			break;
		}
	}
}
