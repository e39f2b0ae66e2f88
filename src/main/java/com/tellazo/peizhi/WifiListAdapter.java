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
 * screen for the device at position.
 */
public class WifiListAdapter extends BaseAdapter
{

    ArrayList wifiList;
    Context context;
    LayoutInflater inflater;
    int position;

    public WifiListAdapter(Context context1, ArrayList arraylist, int i)
    {
        wifiList = null;
        context = context1;
        position = i;
        wifiList = arraylist;
        // inflater is set only for a non-null context, and getView needs it to inflate new rows.
        if(context1 != null)
            inflater = LayoutInflater.from(context1);
    }

    /**
     * Drops the last two characters and parses the rest as an int, throwing if it is not one. A
     * value of -80 gives level 2, and anything outside -120..-30 gives 0.
     */
    final int signalLevel(String s)
    {
        int i;
        i = 0;
        // 1、信号-120~-98之间
        // 2、信号-97~-75之间
        // 3、信号-74~-52之间
        // 4、信号-51~-30之间
        // 其余为0
        int aa = Integer.valueOf(s.substring(0, -2 + s.length())).intValue();
		if (-120 <= aa && aa <= -98) {
			i = 1;
		} else if (-98 < aa && aa <= -75) {
			i = 2;
		} else if (-75 < aa && aa <= -52) {
			i = 3;
		} else if (-52 < aa && aa <= -30) {
			i = 4;
		}
        return i;
    }

    public int getCount()
    {
        return wifiList == null ? 0 : wifiList.size();
    }


    public Object getItem(int i)
    {

        return wifiList.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        WifiViewHolder wifiviewholder;
        String s;
        String s1;
        String s3;
        // Sorting on every call means index i always refers to sorted order. Every entry needs a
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
		s = "";
		s1 = "";
		String s2 = "";
		if (wifiList != null) {
			// 每项格式为 名称/加密方式/信号强度
			String[] wifitext = wifiList.get(i).toString().split("/");
			// Missing fields stay empty, and an entry with more than three fields shows nothing.
			if (wifitext.length == 1) {
				s = wifitext[0];
			} else if (wifitext.length == 2) {
				s = wifitext[0];
				s1 = wifitext[1];
			} else if (wifitext.length == 3) {
				s = wifitext[0];
				s1 = wifitext[1];
				s2 = wifitext[2];
			}
		}
        // Names over 18 characters become 15 characters plus "...", so a 20-character name shows
        // as 18.
        if (s.length() > 18) {
			s3 = (new StringBuilder(String.valueOf(s.substring(0, 15))))
					.append("...").toString();
			wifiviewholder.nameText.setText(s3);
		} else {
			wifiviewholder.nameText.setText(s);
		}

        wifiviewholder.encryptionText.setText(s1);

        int j = 0;

		// An empty signal field keeps level 0.
		if (!s2.equals("")) {
			j = signalLevel(s2);
		}

		// Levels 4..1 map to wifi5..wifi2. Level 0 leaves the image unchanged.
		if (j == 4)
        	wifiviewholder.signalImage.setImageResource(R.drawable.wifi5);
		else if (j == 3)
        	wifiviewholder.signalImage.setImageResource(R.drawable.wifi4);
		else if (j == 2)
        	wifiviewholder.signalImage.setImageResource(R.drawable.wifi3);
		else if (j == 1)
        	wifiviewholder.signalImage.setImageResource(R.drawable.wifi2);

        // The click listener keeps index i and looks it up in the list again at click time.
        view.setOnClickListener(new WifiItemClickListener(this, i));
        return view;
    }
}
