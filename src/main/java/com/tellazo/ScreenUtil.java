/*
 * Returns a fresh ScreenSize on each call, copied from widthPixels and heightPixels of the default
 * display's metrics, read through the activity's window manager.
 */
package com.tellazo;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {
	/**
	 * 获取屏幕的宽和高
	 */
	public static ScreenSize getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize size = new ScreenSize();
		size.width = dm.widthPixels;
		size.height = dm.heightPixels;
		return size;
	}
}
