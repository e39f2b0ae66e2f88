/*
 * Closes the screen's current loadingDialog, not the dialog passed in, on any key event, and
 * returns false so the key is not consumed.
 */
package com.tellazo.friends;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShareSettingProgressKeyListener implements DialogInterface.OnKeyListener{
	final ShareSetting setting;
	
	ShareSettingProgressKeyListener (ShareSetting shareSetting){
		this.setting = shareSetting;
	}
    
    @Override  
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
		setting.loadingDialog.dismiss();
		return false;
    }
}
