/*
 * A dialog that shows three per-device actions in a grid. Each menu entry is a map with
 * "itemImage" and "itemName" keys, which SimpleAdapter binds to R.id.itemImage and R.id.itemName
 * in R.layout.gridview. onCreate loads localized status strings into fields and attaches a
 * DeviceListClickListener built with this dialog. The package-visible fields position, context and
 * the result texts are left open for that listener. showToast uses one static TipsToast shared by
 * every dialog.
 */
package com.tellazo.file;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TipsToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreDialog extends Dialog {
	private String title;
	private GridView gridView = null;
	@SuppressLint("HandlerLeak")
	private Handler handler = new TipsHandler(this);
	/**
	 * The row index that the caller passes in.
	 */
	int position;
	/**
	 * Static, so one toast outlives each dialog. It is created with the context and text of the
	 * first dialog that calls showToast.
	 */
	private static TipsToast toast;
	LoadingDialog configHelper;
	private String changeNameText, firmwareText, searchAlarmText, disarmText, matchCodeText, configNetText, videoSearchText, videoCfgText, armingText,
			disarmingText;
	String connectSucText, connectFailText, armSucText, armFailText, diarmSucText, disarmFailText;

	Context context;

	public MoreDialog(Context context, int position) {
		super(context);
		this.position = position;
		System.out.println("************" + position);
		this.context = context;
	}

	/**
	 * Index i pairs image i with name i, and the loop runs to listImage's length, so both arrays
	 * must stay the same length.
	 */
	private List buildMenuItems(String title) {
		List menuItems = new ArrayList();
		// 定义一个Map列表，封装了键值对
		Map map;

		int[] listImage = { R.drawable.z_search_video, R.drawable.z_search_arm,
				R.drawable.z_settings };

		String[] listName = { "抓拍图/像", "报警图/像", "设置"};

		for (int i = 0; i < listImage.length; i++) {
			map = new HashMap();
			map.put("itemImage", listImage[i]);
			map.put("itemName", listName[i]);
			System.out.println("listImage[i]---" + listImage[i] + "listName[i]----" + listName[i]);
			menuItems.add(map);
		}
		return menuItems;
	}

	/**
	 * The first call creates the toast. Later calls reuse it and cancel it first only below API
	 * 14. Icon and text are set after show(), so the new text replaces the one the toast was
	 * created with.
	 */
	final void showToast(int iconId, String text) {
		if (toast != null) {
			if (Build.VERSION.SDK_INT < 14)
				toast.cancel();
		} else {
			toast = TipsToast.createTips(context, text, Toast.LENGTH_LONG);
		}
		toast.show();
		toast.setIcon(iconId);
		toast.setText(text);
	}

	/**
	 * The strings come from getContext(), so they follow that context's locale.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridlayout);
		gridView = (GridView) findViewById(R.id.gridview);
		changeNameText = getContext().getString(R.string.change_name);
		firmwareText = getContext().getString(R.string.label_btn_FirmwareUpdate);
		searchAlarmText = getContext().getString(R.string.search_alarm);
		disarmText = getContext().getString(R.string.disarm);
		matchCodeText = getContext().getString(R.string.match_code);
		configNetText = getContext().getString(R.string.config_net);
		videoSearchText = getContext().getString(R.string.video_search);
		videoCfgText = getContext().getString(R.string.video_cfg);
		armingText = getContext().getString(R.string.is_arming);
		disarmingText = getContext().getString(R.string.is_disarming);
		connectSucText = getContext().getString(R.string.connect_suc);
		connectFailText = getContext().getString(R.string.connect_fail);
		armSucText = getContext().getString(R.string.arm_suc);
		armFailText = getContext().getString(R.string.arm_fail);
		diarmSucText = getContext().getString(R.string.diarm_suc);
		disarmFailText = getContext().getString(R.string.disarm_fail);

		// The keys and view ids are paired by index, so itemImage fills R.id.itemImage and
		// itemName fills R.id.itemName.
		SimpleAdapter sAdapter = new SimpleAdapter(context, buildMenuItems(title), R.layout.gridview, new String[] { "itemImage", "itemName" },
				new int[] { R.id.itemImage, R.id.itemName });
		gridView.setAdapter(sAdapter);
		gridView.setOnItemClickListener(new DeviceListClickListener(this));
	}
}
