/*
 * Lists locally found devices from strings of the form "ip,uuid,flag". Each row shows the uuid,
 * with a 已添加 suffix when the flag is "add_yes", and the ip in grey. Each row also gets a
 * LocalItemClickListener, which splits the same string again on click. The stored context is used
 * for inflating rows, showing toasts and starting activities.
 */
package com.tellazo.file;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;

import java.util.ArrayList;

public class LocalDeviceAdapter extends BaseAdapter {

	/**
	 * Also used as the log tag by LocalContextMenuListener.
	 */
	static final String TAG = LocalDeviceAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	Context context;
	ArrayList items;

	public LocalDeviceAdapter(Context context, ArrayList data) {
		this.context = context;
		this.items = data;
		// Every item is cast to String here, so a non-String entry throws ClassCastException while
		// the adapter is being built.
		for (int i = 0; i < this.items.size(); i++)
			System.out.println("&&&&&&&&&&&&" + (String) this.items.get(i));
		if (context != null)
			inflater = LayoutInflater.from(context);
	}

	void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {

		LocalDeviceViewHolder viewHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.device_local_list_item, null);
			viewHolder = new LocalDeviceViewHolder();
			viewHolder.nameView = (TextView) view.findViewById(R.id.recent_local_name);
			viewHolder.ipView = (TextView) view.findViewById(R.id.recent_local_ip);
			view.setTag(viewHolder);
		} else {
			viewHolder = (LocalDeviceViewHolder) view.getTag();
		}
		if (items != null) {

			String[] fields = ((String) items.get(position)).split(",");

			System.out.println((String) items.get(position));
			System.out.println(fields.length);
			String ip = fields[0];
			String uuid = fields[1];

			if (!fields[2].equals("add_yes"))
				viewHolder.nameView.setText(uuid);
			else
				viewHolder.nameView.setText(uuid + " (已添加)");

			viewHolder.ipView.setText(ip);
			viewHolder.ipView.setTextColor(Color.GRAY);
			viewHolder.nameView.setTextColor(Color.BLACK);

			// Listeners are made fresh on each bind so they capture the current position.
			view.setOnClickListener(new LocalItemClickListener(this, position));
			view.setOnCreateContextMenuListener(new LocalContextMenuListener(this));
		}
		return view;
	}
}
