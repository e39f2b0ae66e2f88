/*
 * A BaseAdapter over ScanResult entries for ApWifiSearch. getView fills a recycled or new row
 * through a WifiViewHolder. It shows the SSID, a protection label built from capabilities and a
 * signal icon chosen from level. It also attaches a WifiItemClickListener that opens the password
 * screen for that row.
 */
package com.tellazo.file;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tellazo.R;

import java.util.List;

class WifiListAdapter extends BaseAdapter {
	final ApWifiSearch search;
	private Context context;
	LayoutInflater inflater;
	/**
	 * Scratch value reset for every row in getView; it carries nothing between rows.
	 */
	private String security = "";
	List results;

	public WifiListAdapter(final ApWifiSearch apSearch, Context context, List results) {
		search = apSearch;
		this.context = context;
		this.results = results;

		if (this.context != null) {
			inflater = LayoutInflater.from(this.context);
		}

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return (results == null) ? 0 : results.size();
	}

	@Override
	public Object getItem(int i) {
		return results.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		WifiViewHolder holder = null;

		// A new row is inflated only when there is nothing to recycle; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_wifi_list, null);
			holder = new WifiViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_wifi_name);
			holder.descView = (TextView) convertView.findViewById(R.id.txt_wifi_desc);

			holder.signalView = (ImageView) convertView.findViewById(R.id.txt_wifi_qiangdu);
			convertView.setTag(holder);

		} else {

			holder = (WifiViewHolder) convertView.getTag();
		}

		ScanResult scanResult = (ScanResult) this.results.get(position);

		// SSIDs longer than 20 characters are cut, e.g. a 25-character name shows its first 20.
		if (scanResult.SSID.length() > 20) {
			holder.nameView.setText(scanResult.SSID.substring(0, 20));

		} else {
			holder.nameView.setText(scanResult.SSID);

		}


		security = "";
		String cap = ((ScanResult) this.results.get(position)).capabilities;
		// The combined check must come first, because "WPA2-PSK" does not contain "WPA-PSK". For
		// example, "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" gives "通过WPA/WPA2保护". A network with
		// neither tag, such as an open one, gets an empty label.
		if (cap.toUpperCase().contains("WPA-PSK")
			&& cap.toUpperCase().contains("WPA2-PSK")) {
			security = "WPA/WPA2";
		} else if (cap.toUpperCase().contains("WPA-PSK")) {
			security = "WPA";
		} else if (cap.toUpperCase().contains("WPA2-PSK")) {
			security = "WPA2";
		}
		if (TextUtils.isEmpty(security)) {
			security = "";
		} else {
			security = "通过" + security + "保护";
		}
		holder.descView.setText(security);

		// Level is in dBm. For example, -45 gives wifi5, -65 gives wifi4, -75 gives wifi3 and -90
		// gives wifi2. Anything below -100, or above 0, falls through to wifi1.
		if (scanResult.level <= 0 && scanResult.level >= -50) {
			holder.signalView.setImageResource(R.drawable.wifi5);

		} else if (scanResult.level < -50 && scanResult.level >= -70) {
			holder.signalView.setImageResource(R.drawable.wifi4);

		} else if (scanResult.level < -70 && scanResult.level >= -80) {
			holder.signalView.setImageResource(R.drawable.wifi3);

		} else if (scanResult.level < -80 && scanResult.level >= -100) {
			holder.signalView.setImageResource(R.drawable.wifi2);

		} else {
			holder.signalView.setImageResource(R.drawable.wifi1);

		}
		// A new listener is attached on every bind, so a recycled row always opens the network it
		// currently shows.
		convertView.setOnClickListener(new WifiItemClickListener(this, position));

		return convertView;
	}
}
