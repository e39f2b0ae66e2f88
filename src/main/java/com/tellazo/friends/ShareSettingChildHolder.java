/*
 * Caches a child row's label and checkbox so a recycled row skips the lookups.
 */
package com.tellazo.friends;

import android.widget.CheckBox;
import android.widget.TextView;

class ShareSettingChildHolder
{
	final ShareSetting setting;
	public TextView nameView;
	public CheckBox checkBox;
	
	ShareSettingChildHolder (ShareSetting setting){
		this.setting = setting;
	}
}
