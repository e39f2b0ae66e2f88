/*
 * Values live in the default SharedPreferences; getString returns defValue when the key is absent.
 */
package com.tellazo.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 读写保存在默认 SharedPreferences 中的字符串设置
 */
public class PreferenceUtil {
	public static String getString(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}

	/**
	 * commit writes synchronously and blocks until the value is stored, so a read right after
	 * returns the new value.
	 */
	public static void putString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}
}
