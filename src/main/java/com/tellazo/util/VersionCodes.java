/*
 * Two mutable static version numbers, shared process-wide and 0 until assigned.
 */
package com.tellazo.util;

public class VersionCodes {
	public static int installed = 0;
	public static int latest = 0;
}
