package com.tellazo.file;

import android.widget.PopupWindow;

/**
 * Adds nothing to PopupWindow; it behaves exactly as the base class.
 */
public class DevicePopupWindow extends PopupWindow {

}
