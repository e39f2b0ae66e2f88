/*
 * Applies a group checkbox's new state to that group's "G_CB" flag and copies it to every child's
 * "C_CB" flag in the group, then has the adapter redraw.
 */
package com.tellazo.friends;

import android.view.View;
import android.widget.CheckBox;

class GroupCheckClickListener implements View.OnClickListener{  
	final ShareSettingAdapter adapter;
    private final int groupPosition;  
    private final CheckBox checkBox;  

    GroupCheckClickListener(ShareSettingAdapter adapter, CheckBox checkBox, int groupPosition) {  
        this.adapter = adapter;
    	this.checkBox = checkBox;  
        this.groupPosition = groupPosition;  
    }  

    @Override  
    public void onClick(View v) {  
        // Android toggles a CheckBox before calling its click listener, so this reads the new
        // state.
        Boolean isChecked = checkBox.isChecked();  
        adapter.setting.groupData.get(groupPosition).put("G_CB", isChecked);  
        if (isChecked) {  
            // Both branches write the same value to each child, and a group with no children only
            // changes its own flag.
            for (int i = 0; i < adapter.setting.childData.get(groupPosition).size(); i++) {  
            	adapter.setting.childData.get(groupPosition).get(i).put("C_CB", true);  
            }  
        }  
        else {  
            for (int i = 0; i < adapter.setting.childData.get(groupPosition).size(); i++) {  
            	adapter.setting.childData.get(groupPosition).get(i).put("C_CB", false);  
            }  
        }  
        adapter.notifyDataSetChanged();  
    }  
}
