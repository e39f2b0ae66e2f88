/*
 * Mutable holder that ScreenUtil.getScreenSize fills; both fields start at 0.
 */
package com.tellazo;

/**
 * 屏幕的宽和高(像素)
 */
public class ScreenSize {
	public int width;
	public int height;
}
