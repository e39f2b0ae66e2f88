/*
 * Keeps a list of registered activities behind a lazily created shared instance. exitApp finishes
 * each registered activity, then ends the process with System.exit(0). Because the exit sits in a
 * finally block, the process ends even if finishing throws.
 */
package com.tellazo;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class SysApplication extends Application {

	private List<Activity> activities = new LinkedList<Activity>();
	private static SysApplication instance;

	private SysApplication() {
	}

	/**
	 * 判断单例，如果SysApplication的动态实例不存在则重新建一个，否则使用已存在的
	 */
	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	/**
	 * 添加Activity到容器中
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 遍历所有Activity并finish，然后退出进程
	 */
	public void exitApp() {
		try {
			for (Activity activity : activities) {
				// Null entries are skipped. The list is only added to here.
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

}
