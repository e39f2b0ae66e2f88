/*
 * Dismisses the dialog it is attached to on any key event and returns false, so the key is not
 * consumed.
 */
package com.tellazo.friends;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShareSettingDialogKeyListener implements DialogInterface.OnKeyListener{
	final ShareSetting setting;
	
	ShareSettingDialogKeyListener (ShareSetting shareSetting){
		this.setting = shareSetting;
	}
	
    @Override  
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
		dialog.dismiss();
		return false;
    }
}
