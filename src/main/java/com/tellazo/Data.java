/*
 * Static lists that live for the whole process. ArrayList is not thread-safe, so changes from
 * several threads need outside locking.
 */
package com.tellazo;

import com.tellazo.friends.Friend;
import com.tellazo.friends.ShareEntry;

import java.util.ArrayList;

/**
 * 各界面共用的数据：设备列表、好友列表、好友发来的分享请求
 */
public class Data {
	public static ArrayList<DeviceInfo> devices = new ArrayList<DeviceInfo>();
	public static ArrayList<Friend> friends = new ArrayList<Friend>();
	public static ArrayList<ShareEntry> friendShares = new ArrayList<ShareEntry>();
}
