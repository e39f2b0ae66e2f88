package com.tellazo.util;

public class AlarmCounter {
	public static int count = 0;
	public static int index = 0;
}
