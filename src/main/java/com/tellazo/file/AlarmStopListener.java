/*
 * Handles a tap on a device row's alarm icon. It broadcasts a stop-alarm action, then renames that
 * device's message files from the last scan so their paths say YES instead of NO. It then opens
 * FragPictureActivity with the renamed paths in the "picList" extra. The position indexes
 * adapter.devices in the order that getView's sort left it.
 */
package com.tellazo.file;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.example.tellazo.FragPictureActivity;
import com.tellazo.DeviceInfo;

import java.io.File;
import java.util.ArrayList;

class AlarmStopListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	private final int position;

	AlarmStopListener(DeviceListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The broadcast goes out before any file work, so it is sent even when no file matches.
		Intent stopIntent = new Intent();
		stopIntent.setAction("com.tellazo.action.stopalarm");
		adapter.fragment.getContext().sendBroadcast(stopIntent);

		// 逐文件遍历

		ArrayList<String> picList = new ArrayList<String>();

		// Uses messageFiles from the last getView scan. Every "NO" in the path becomes "YES",
		// e.g. .../cam1_NO.jpg to .../cam1_YES.jpg, which hides the alarm icon on the next bind.
		for (int i = 0; i < adapter.fragment.messageFiles.size(); i++) { // 针对特定设备
			// The match is a plain substring test on the device name.
			if (((File) adapter.fragment.messageFiles.get(i)).getPath().contains(((DeviceInfo) adapter.devices.get(position)).getName())) {
				String oldPath = ((File) adapter.fragment.messageFiles.get(i)).getPath();
				String newPath = oldPath.replaceAll("NO", "YES");
				File oldFile = new File(oldPath);
				File newFile = new File(newPath);
				oldFile.renameTo(newFile);
				picList.add(newPath);// 新的文件路径加入
			}
		}

		Log.i(adapter.fragment.logTag, "&&&&&" + picList.size());
		if (picList.size() > 0) {
			for (int i = 0; i < picList.size(); i++)
				Log.i(adapter.fragment.logTag, picList.get(i));
		}

		Intent pictureIntent = new Intent();
		// When no file matched, an empty list is still passed.
		pictureIntent.putStringArrayListExtra("picList", picList);

		pictureIntent.setClass(this.adapter.fragment.getContext(), FragPictureActivity.class);
		this.adapter.context.startActivity(pictureIntent);
	}
}
