/*
 * Runs on its own thread to arm or disarm one device. A password field of "1" is read as armed, so
 * the disarm command is sent; any other value sends the arm command. The command goes through
 * JNI.cmdFromP2P on the device's handle, and the outcome is posted to deviceHandler: 20 for no
 * reply, 21 or 22 for arm success or failure, 23 or 24 for disarm. On success a sound plays and
 * the stored password value flips.
 */
package com.tellazo.file;

import android.media.MediaPlayer;

import com.example.tellazo.R;
import com.tellazo.DeviceInfo;
import com.tellazo.JNI;

class ArmTask extends Thread {
	final ArmButtonListener listener;
	private final int position;

	ArmTask(ArmButtonListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	public void run() {
		String userConnCmd;
		if (((DeviceInfo) listener.adapter.devices.get(position)).getPassword().equals("1"))
			userConnCmd = "$00041029"; // 发送撤防指令
		else
			userConnCmd = "$00040029"; // 发送布防指令

		// The last argument is the command's length in characters. A null reply means no answer
		// arrived.
		String buildResp = JNI.cmdFromP2P(((DeviceInfo) listener.adapter.devices.get(position)).getP2pHandle(), 1, userConnCmd, userConnCmd.length());
		// A reply containing "0001" counts as success; only then is the password flipped (before the
		// message, so the redraw shows it), and the next click sends the opposite command.
		if (buildResp != null) { // 发送布/撤防指令后收到回复则更改设备状态并刷新通知界面，否则给出提示
			if (userConnCmd == "$00041029") {
				if (buildResp.contains("0001")) {
					MediaPlayer mediaPlayer = MediaPlayer.create(listener.adapter.fragment.getContext(), R.raw.disarm_ok);
					mediaPlayer.setLooping(false);
					mediaPlayer.start();
					((DeviceInfo) listener.adapter.devices.get(position)).setPassword("0");
					listener.adapter.fragment.deviceHandler.sendMessage(listener.adapter.fragment.deviceHandler.obtainMessage(23));
				} else {
					listener.adapter.fragment.deviceHandler.sendMessage(listener.adapter.fragment.deviceHandler.obtainMessage(24));
				}
			} else {
				if (buildResp.contains("0001")) {
					MediaPlayer mediaPlayer = MediaPlayer.create(listener.adapter.fragment.getContext(), R.raw.arm_ok);
					mediaPlayer.setLooping(false);
					mediaPlayer.start();
					((DeviceInfo) listener.adapter.devices.get(position)).setPassword("1");
					listener.adapter.fragment.deviceHandler.sendMessage(listener.adapter.fragment.deviceHandler.obtainMessage(21));
				} else {
					listener.adapter.fragment.deviceHandler.sendMessage(listener.adapter.fragment.deviceHandler.obtainMessage(22));
				}
			}
		} else {
			listener.adapter.fragment.deviceHandler.sendMessage(listener.adapter.fragment.deviceHandler.obtainMessage(20));
		}
	}
}
