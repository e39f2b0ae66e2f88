/*
 * Prepares the APK download target as static shared state, so prepareApkFile must run before
 * apkDir or apkFile are read, since both stay null until then. ready ends true only when external
 * storage is mounted and the file exists or was created.
 */
package com.tellazo.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class ApkFileManager {
	public static File apkDir = null;
	public static File apkFile = null;
	public static boolean ready;

	public static void prepareApkFile(String appName) {
		// 判断是否安装了sd卡
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			ready = true;
			apkDir = new File(Environment.getExternalStorageDirectory()
					+ "/ZView/");
			apkFile = new File(apkDir + "/" + appName + ".apk");

			if (apkDir.exists() == false) {
				apkDir.mkdirs();
			}

			if (apkFile.exists() == false) {
				try {
					apkFile.createNewFile();
				} catch (IOException e) {
					ready = false;
					e.printStackTrace();
				}
			}
		} else {
			ready = false;
		}
	}

}
