/*
 * Toggles a group between expanded and collapsed when its header is clicked.
 */
package com.tellazo.friends;

import android.view.View;
import android.widget.ExpandableListView;

class ShareSettingGroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final ShareSetting setting;
    
	ShareSettingGroupClickListener(ShareSetting setting){
		this.setting = setting;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, 
			View v, int groupPosition, long id) {
		if (setting.listView.isGroupExpanded(groupPosition)) {  
			setting.listView.collapseGroup(groupPosition);
        } 
        else {  
        	setting.listView.expandGroup(groupPosition);
        }  
        // Returning true marks the click as handled, so the list's own expand handling does not
        // run and undo this toggle.
        return true;  
	}
}
