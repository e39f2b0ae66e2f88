/*
 * Toggles one child's stored "C_CB" flag in the setting's childData when its checkbox is clicked,
 * and keeps the group's "G_CB" flag in step. Checking the last unchecked child sets the group
 * flag, and unchecking any child clears it. The adapter then redraws, so every view rereads the
 * maps rather than trusting the clicked box.
 */
package com.tellazo.friends;

import android.util.Log;
import android.view.View;

class ChildCheckClickListener implements View.OnClickListener 
{  
	final ShareSettingAdapter adapter;
    private final int groupPosition;  
    private final int childPosition;  

    ChildCheckClickListener (ShareSettingAdapter adapter, int groupPosition, int childPosition){
    	this.adapter = adapter;
        this.groupPosition = groupPosition;  
        this.childPosition = childPosition;  
    }  

    @Override  
    public void onClick(View v) {  
        // The stored flag, not the CheckBox view, decides which way to toggle, and it must be a
        // non-null Boolean because the cast unboxes it.
        if (!(Boolean) adapter.setting.childData.get(groupPosition).get(childPosition).get("C_CB")) {  
        	adapter.setting.childData.get(groupPosition).get(childPosition).put("C_CB", true);  
            Log.i(adapter.setting.tag, "选中: " + adapter.setting.childNames.get(groupPosition).get(childPosition));
            // The count runs after this child is set, so with 3 children and this one the third to
            // be checked, the count reaches 3, equals the size 3, and the group is marked.
            int number_selected=0;
            for (int i = 0; i < adapter.setting.childData.get(groupPosition).size(); i++) {  
                if ((Boolean) adapter.setting.childData.get(groupPosition).get(i).get("C_CB")) { 
                	number_selected ++;
                }
            } 
            if (number_selected == adapter.setting.childData.get(groupPosition).size())
            {
                adapter.setting.groupData.get(groupPosition).put("G_CB", true);  
            }
        }
        else {  
        	adapter.setting.childData.get(groupPosition).get(childPosition).put("C_CB", false);  
            Log.i(adapter.setting.tag, "取消: " + adapter.setting.childNames.get(groupPosition).get(childPosition));  
            // Any unchecked child clears the group flag without counting the others.
            adapter.setting.groupData.get(groupPosition).put("G_CB", false); 
        }  
        adapter.notifyDataSetChanged();  
    }  
}
