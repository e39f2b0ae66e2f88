/*
 * Binds Wi-Fi entries held as strings to list rows showing a shortened name, the encryption text
 * and a signal icon. Each getView sorts the shared wifiList in place by signal level, reuses row
 * views through WifiViewHolder tags, and attaches a WifiItemClickListener that keeps the row's
 * position. WifiSignalComparator also calls signalLevel, so the sort order and the icons come from
 * the same bands.
 */
package com.tellazo.peizhi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tellazo.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows entries of the form name/encryption/signal, strongest first. A click opens the password
 * screen for the device at devicePosition.
 */
public class WifiListAdapter extends BaseAdapter
{

    /**
     * Holds the caller's list itself, so the sort in getView reorders it for the caller as well.
     */
    ArrayList wifiList;
    Context context;
    /**
     * Stays null when the constructor is given a null context.
     */
    LayoutInflater inflater;
    int devicePosition;

    public WifiListAdapter(Context context, ArrayList wifiList, int devicePosition)
    {
        this.context = context;
        this.devicePosition = devicePosition;
        this.wifiList = wifiList;
        if(context != null)
            inflater = LayoutInflater.from(context);
    }

    /**
     * Drops the last two characters, then parses the rest: -98 gives level 1, -75 gives 2, -52
     * gives 3 and -30 gives 4, while anything below -120 or above -30 gives 0. A non-numeric rest
     * throws NumberFormatException.
     */
    final int signalLevel(String signal)
    {
        int level = 0;
        // 1、信号-120~-98之间
        // 2、信号-97~-75之间
        // 3、信号-74~-52之间
        // 4、信号-51~-30之间
        // 其余为0
        int dbm = Integer.parseInt(signal.substring(0, signal.length() - 2));
		if (-120 <= dbm && dbm <= -98) {
			level = 1;
		} else if (-98 < dbm && dbm <= -75) {
			level = 2;
		} else if (-75 < dbm && dbm <= -52) {
			level = 3;
		} else if (-52 < dbm && dbm <= -30) {
			level = 4;
		}
        return level;
    }

    public int getCount()
    {
        // A null list reports no rows.
        return wifiList == null ? 0 : wifiList.size();
    }


    public Object getItem(int i)
    {

        return wifiList.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int position, View view, ViewGroup viewgroup)
    {
        WifiViewHolder wifiviewholder;
        // Sorting on every call means position always refers to sorted order. Every entry needs a
        // third '/' field, since the comparator reads index 2.
        Collections.sort(wifiList, new WifiSignalComparator(this));
		if (view == null) {
			view = inflater.inflate(R.layout.item_wifi_list0, null);
			wifiviewholder = new WifiViewHolder();
			wifiviewholder.nameText = ((TextView) view
					.findViewById(R.id.txt_wifi_name));
			wifiviewholder.encryptionText = ((TextView) view
					.findViewById(R.id.txt_wifi_jiami));
			wifiviewholder.signalImage = ((ImageView) view
					.findViewById(R.id.txt_wifi_qiangdu));
			view.setTag(wifiviewholder);
		} else {
			wifiviewholder = (WifiViewHolder) view.getTag();
		}
		String name = "";
		String encryption = "";
		String signal = "";
		if (wifiList != null) {
			// 每项格式为 名称/加密方式/信号强度
			String[] wifitext = wifiList.get(position).toString().split("/");
			if (wifitext.length == 1) {
				name = wifitext[0];
			} else if (wifitext.length == 2) {
				name = wifitext[0];
				encryption = wifitext[1];
			} else if (wifitext.length == 3) {
				name = wifitext[0];
				encryption = wifitext[1];
				signal = wifitext[2];
			}
		}
        // Names over 18 characters keep their first 15 plus "...", so a 20-character name shows as
        // 18 characters, and names of 16 to 18 stay whole.
        if (name.length() > 18) {
			wifiviewholder.nameText.setText(name.substring(0, 15) + "...");
		} else {
			wifiviewholder.nameText.setText(name);
		}

        wifiviewholder.encryptionText.setText(encryption);

        int level = 0;

		// An empty signal leaves level 0, which sets no icon.
		if (!signal.equals("")) {
			level = signalLevel(signal);
		}

		if (level == 4)
        	wifiviewholder.signalImage.setImageResource(R.drawable.wifi5);
		else if (level == 3)
        	wifiviewholder.signalImage.setImageResource(R.drawable.wifi4);
		else if (level == 2)
        	wifiviewholder.signalImage.setImageResource(R.drawable.wifi3);
		else if (level == 1)
        	wifiviewholder.signalImage.setImageResource(R.drawable.wifi2);

        // The click listener keeps the position and looks it up in the list again at click time.
        view.setOnClickListener(new WifiItemClickListener(this, position));
        return view;
    }
}
