package com.tellazo.file;

import java.util.Comparator;

import com.tellazo.DeviceInfo;

/**
 * Used by getView to sort the device list in place; rows with server flag "1" go first.
 */
class DeviceStatusComparator implements Comparator {
	final DeviceListAdapter adapter;

	DeviceStatusComparator(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * @Description: orders devices by server flag: "1" before "0", other
	 *               values by string order.
	 * @param infoFirst
	 *            first in list, it is a object of class Deviceinfo
	 * @param infoSecond
	 *            second in list, it is a object of class Deviceinfo
	 */
	public int compareStatus(DeviceInfo infoFirst, DeviceInfo infoSecond) {

		String firstServer = infoFirst.getServerAddress();
		String secondServer = infoSecond.getServerAddress();

		// A null server address throws. Example: "1" vs "0" gives -1; "0" vs "2" falls through to
		// compareTo and gives -2.
		return (firstServer.equals(secondServer)) ? 0 : (firstServer.equals("1") && secondServer.equals("0")) ? -1
				: (firstServer.equals("0") && secondServer.equals("1")) ? 1 : firstServer.compareTo(secondServer);
	}

	public int compare(Object object1, Object object2) {

		DeviceInfo infoFirst = (DeviceInfo) object1;
		DeviceInfo infoSecond = (DeviceInfo) object2;

		return compareStatus(infoFirst, infoSecond);
	}
}
