/*
 * Binds DeviceInfo entries to device list rows, using state held on DeviceFragment such as texts,
 * drawables, messageFiles and the blink animation. Each getView call sorts the whole list, reuses
 * or builds a holder, and sets the name, status and arm indicators. It then rescans the message
 * files to choose an alarm icon, draws a cover image with a play icon on top, and attaches fresh
 * listeners that capture the row position. Those listeners look up adapter.devices by that
 * position, so they depend on the order left by the last sort.
 */
package com.tellazo.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tellazo.R;
import com.tellazo.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DeviceListAdapter extends BaseAdapter {
	final DeviceFragment fragment;
	private LayoutInflater inflater;
	/**
	 * The caller's list is stored as given and sorted in place by getView.
	 */
	ArrayList devices;
	/**
	 * Used to inflate rows and by the listeners to start activities.
	 */
	Context context;

	public DeviceListAdapter(DeviceFragment fragment, Context context, ArrayList devices) {
		this.fragment = fragment;
		this.devices = devices;
		this.context = context;
		// An inflater exists only for a non-null context, and getView needs it whenever no
		// recycled view is passed in.
		if (context != null)
			inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so a device's id changes when the sort moves it.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		// Sorts in place on every bind, putting server flag "1" ahead of "0". This can change
		// which device a given position refers to.
		Collections.sort(devices, new DeviceStatusComparator(this));
		DeviceViewHolder viewHolder;
		// A new row inflates device_list_item and caches its child views in a holder kept as the
		// view's tag; a recycled row reads that holder back.
		if (view == null) {
			view = inflater.inflate(R.layout.device_list_item, null);
			viewHolder = new DeviceViewHolder(this);
			viewHolder.nameView = (TextView) view.findViewById(R.id.main_device_name);
			viewHolder.idView = (TextView) view.findViewById(R.id.main_device_id);
			viewHolder.statusView = (TextView) view.findViewById(R.id.main_device_status);
			viewHolder.armText = (TextView) view.findViewById(R.id.txv_setarm);
			viewHolder.moreView = view.findViewById(R.id.main_relative_more);
			viewHolder.snapView = (ImageView) view.findViewById(R.id.main_device_snap);
			viewHolder.armImage = (ImageView) view.findViewById(R.id.img_setarm);
			viewHolder.alarmImage = (ImageView) view.findViewById(R.id.img_alarming);
			viewHolder.shareImage = (ImageView) view.findViewById(R.id.main_share);
			view.setTag(viewHolder);
		} else {
			viewHolder = (DeviceViewHolder) view.getTag();
		}
		if (devices.get(position) != null) {
			if (((DeviceInfo) devices.get(position)).getPort().equals("online")) {
				// The row title shows the address, and the empty-string prefix turns it into text.
				String addrString = "" + ((DeviceInfo) devices.get(position)).getAddress();
				viewHolder.nameView.setText(addrString);
				viewHolder.nameView.setTextColor(Color.BLACK);
				viewHolder.statusView.setText(fragment.onlineText);
				viewHolder.statusView.setTextColor(Color.parseColor("#2DBCCF"));
			} else {
				String addrString = "" + ((DeviceInfo) devices.get(position)).getAddress();
				viewHolder.nameView.setText(addrString);
				viewHolder.nameView.setTextColor(Color.GRAY);
				viewHolder.statusView.setText(fragment.offlineText);
				viewHolder.statusView.setTextColor(Color.GRAY);
			}
		}

		// The arm controls are shown only when the status is "1". A password of "1" shows the lock
		// drawable and 布防, anything else shows the unlock drawable and 撤防, and the text is grey
		// unless the device is online.
		if (((DeviceInfo) devices.get(position)).getStatus().equals("1")) {
			viewHolder.armImage.setVisibility(View.VISIBLE);
			viewHolder.armText.setVisibility(View.VISIBLE);
			if (((DeviceInfo) devices.get(position)).getPassword().equals("1")) {
				viewHolder.armImage.setBackground(fragment.lockDrawable);
				viewHolder.armText.setText("布防");
				if (((DeviceInfo) devices.get(position)).getPort().equals("online"))
					viewHolder.armText.setTextColor(Color.BLACK);
				else
					viewHolder.armText.setTextColor(Color.GRAY);
			} else {
				viewHolder.armImage.setBackground(fragment.unlockDrawable);
				viewHolder.armText.setText("撤防");
				if (((DeviceInfo) devices.get(position)).getPort().equals("online"))
					viewHolder.armText.setTextColor(Color.BLACK);
				else
					viewHolder.armText.setTextColor(Color.GRAY);
			}
		} else {
			viewHolder.armImage.setVisibility(View.GONE);
			viewHolder.armText.setVisibility(View.GONE);
		}

		// The share icon is shown only when the server address is "0".
		if (((DeviceInfo) devices.get(position)).getServerAddress().equals("0"))
			viewHolder.shareImage.setVisibility(View.VISIBLE);
		else
			viewHolder.shareImage.setVisibility(View.GONE);

		String id = ((DeviceInfo) devices.get(position)).getName();
		// Shows the name's last nine characters in parentheses: "ABCDEFGHIJKLM" gives
		// "(EFGHIJKLM)". A name shorter than nine characters throws
		// StringIndexOutOfBoundsException.
		viewHolder.idView.setText("(" + id.substring(id.length() - 9, id.length()) + ")");

		// 逐文件遍历
		fragment.messageFiles = (ArrayList) FileScanner.listMessageFiles();

		// messageFiles is rescanned for every row and kept on the fragment, where
		// AlarmStopListener reads it. A red NO file ends the search; a plain NO file keeps
		// looking, so a later red one wins.
		boolean noAlarm = true;

		// For example, with "x/dev1_NO.jpg" listed before "x/dev1_red_NO.jpg", the first file sets
		// the green icon and the second switches it to red and stops the loop.
		String deviceName = ((DeviceInfo) devices.get(position)).getName();
		for (int i = 0; i < fragment.messageFiles.size(); i++) {
			if (((File) fragment.messageFiles.get(i)).getPath().contains(deviceName)
					&& ((File) fragment.messageFiles.get(i)).getPath().contains("red")
					&& ((File) fragment.messageFiles.get(i)).getPath().contains("NO")) {

				noAlarm = false;

				Log.i(fragment.logTag, "第" + position + " 个设备  紧急报警!");
				viewHolder.alarmImage.setBackgroundResource(R.drawable.png_alarm_red);
				viewHolder.alarmImage.setVisibility(View.VISIBLE);
				// The animation restarts on every match, so a plain match followed by a red one
				// starts it twice.
				viewHolder.alarmImage.startAnimation(fragment.blinkAnimation);
				break;
			}

			else if (((File) fragment.messageFiles.get(i)).getPath().contains(deviceName)
					&& ((File) fragment.messageFiles.get(i)).getPath().contains("NO")) {

				noAlarm = false;

				Log.i(fragment.logTag, "第" + position + " 个设备  普通报警!");
				viewHolder.alarmImage.setBackgroundResource(R.drawable.png_alarm_green);
				viewHolder.alarmImage.setVisibility(View.VISIBLE);
				viewHolder.alarmImage.startAnimation(fragment.blinkAnimation);
			}

		}

		// The icon is hidden only when no file matched; otherwise the last color chosen stays on.
		if (noAlarm)
			viewHolder.alarmImage.setVisibility(View.GONE);

		// The cover path is <external storage>/ZView/picture/<name>.png. When that file is
		// missing, the z_cover resource is used instead.
		String coverPath = Environment.getExternalStorageDirectory().getPath() + "/ZView" + "/" + "picture" + "/"
				+ ((DeviceInfo) devices.get(position)).getName().concat(".png");
		File file = new File(coverPath);
		if (file.exists()) {
			Bitmap bitmapCover = fragment.decodeBitmap(file.getPath());
			// Layer 0 is the cover at full size. Layer 1, the play bitmap, is inset 22dp on the
			// left and right and 10dp on the top and bottom, which fits it into the center area.
			Drawable[] arrayDrawable = { new BitmapDrawable(bitmapCover), new BitmapDrawable(fragment.playBitmap) };
			LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
			layerDrawable.setLayerInset(0, 0, 0, 0, 0);
			layerDrawable.setLayerInset(1, DeviceFragment.dipToPx(fragment.getContext(), 22.0F), DeviceFragment.dipToPx(fragment.getContext(), 10.0F),
					DeviceFragment.dipToPx(fragment.getContext(), 22.0F), DeviceFragment.dipToPx(fragment.getContext(), 10.0F));
			viewHolder.snapView.setImageDrawable(layerDrawable);
		} else {

			Bitmap bitmapCover = ((BitmapDrawable) fragment.getContext().getResources().getDrawable(R.drawable.z_cover)).getBitmap();
			Drawable[] arrayDrawable = { new BitmapDrawable(bitmapCover), new BitmapDrawable(fragment.playBitmap) };
			LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
			layerDrawable.setLayerInset(0, 0, 0, 0, 0);
			layerDrawable.setLayerInset(1, DeviceFragment.dipToPx(fragment.getContext(), 22.0F), DeviceFragment.dipToPx(fragment.getContext(), 10.0F),
					DeviceFragment.dipToPx(fragment.getContext(), 22.0F), DeviceFragment.dipToPx(fragment.getContext(), 10.0F));
			viewHolder.snapView.setImageDrawable(layerDrawable);

		}

		// New listener objects are made on each bind with the current position, and each replaces
		// the one the recycled view held before.
		viewHolder.snapView.setOnClickListener(new DeviceClickListener(this, position));
		viewHolder.moreView.setOnClickListener(new MoreButtonListener(this, position));
		viewHolder.armImage.setOnClickListener(new ArmButtonListener(this, position));
		viewHolder.alarmImage.setOnClickListener(new AlarmStopListener(this, position));
		view.setOnCreateContextMenuListener(new DeviceContextMenuListener(this));

		return view;
	}

}
